/*
 * A plain bean of two strings with getters and setters, filled by whatever code builds the report
 * rows.
 */
package com.velvavan.tec.model.data.base;

/**
 * One row of the report screen: a heading and its contact.
 */
public class ReportInformationData {
    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
