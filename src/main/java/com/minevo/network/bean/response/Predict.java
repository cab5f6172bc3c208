/*
 * One prediction: an item label and a BigDecimal score. Compare scores with compareTo, since
 * BigDecimal equals also compares scale, so 0.5 and 0.50 are not equal.
 */
package com.minevo.network.bean.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class Predict implements Serializable {
    private String item;
    private BigDecimal score;

    public String getItem() {
        return item;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }
}
