/*
 * Reports the outcome of one command: its numeric id, the elapsed time in whole seconds, a result
 * string and a success flag.
 */
package com.minevo.network.bean.request;

import java.io.Serializable;

public class SaveCommandResult implements Serializable {
    private Long commandId;

    private Integer elapsedTimeInSeconds;

    private String result;

    /**
     * Boxed Boolean, so getSuccess returns null when unset; using it directly in an if unboxes it
     * and throws NullPointerException.
     */
    private Boolean success;

    public Long getCommandId() {
        return commandId;
    }

    public Integer getElapsedTimeInSeconds() {
        return elapsedTimeInSeconds;
    }

    public String getResult() {
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }


    public void setCommandId(Long commandId) {
        this.commandId = commandId;
    }

    public void setElapsedTimeInSeconds(Integer elapsedTimeInSeconds) {
        this.elapsedTimeInSeconds = elapsedTimeInSeconds;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
