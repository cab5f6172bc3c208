/*
 * Crop template with a numeric id, a name and a content string. It can be built empty and filled
 * by setters, or built with all three values at once.
 */
package com.minevo.network.bean.response;

/**
 * POS crop template
 */
public class PosCropTemplate {
    private long id;
    private String templateName;
    private String templateContent;

    public PosCropTemplate() {
    }

    public PosCropTemplate(long id, String templateName, String templateContent) {
        this.id = id;
        this.templateName = templateName;
        this.templateContent = templateContent;
    }

    public long getId() {
        return id;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Returns only the template name, so anything that shows this object as text shows just the
     * name. A template with no name returns null here.
     */
    @Override
    public String toString() {
        return templateName;
    }
}
