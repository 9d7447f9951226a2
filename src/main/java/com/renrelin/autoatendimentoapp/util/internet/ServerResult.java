package com.renrelin.autoatendimentoapp.util.internet;

/**
 * Status HTTP, corpo e URL de uma resposta do servidor local.
 */
public class ServerResult {
    private final int status;
    private final String content;
    private final String url;

    public ServerResult(int status, String content, String url) {
        this.status = status;
        this.content = content;
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
