package com.fenrolor.cacao.model.sync;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One page of a listing answered by the server; only its content is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Page<T> {

    private List<T> content;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
