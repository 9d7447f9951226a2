/*
 * Sends a URL and data through Connection.post while BaseTask's dialog is shown. The private
 * constructor leaves the Builder as the only way to create one. Each execute call makes a new
 * task, sets the URL and body, then starts it, so the same Builder may be reused. A null listener
 * is tolerated because BaseTask checks for it before calling.
 */
package com.renrelin.autoatendimentoapp.util.task;

import android.content.Context;

import com.renrelin.autoatendimentoapp.util.internet.Connection;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;

public class PostTask extends BaseTask {

    private String mUrl;
    private String mData;

    private PostTask(Context context, OnThreadEndListener onThreadEndListener) {
        super(context, onThreadEndListener);
    }

    private void setUrl(String url) {
        mUrl = url;
    }

    private void setData(String data) {
        mData = data;
    }

    @Override
    protected ServerResult doInBackground(String... strings) {
        // Starts the message thread before the blocking post.
        super.doInBackground(strings);
        return Connection.post(mUrl, mData);
    }

    public static class Builder {

        private final Context _context;
        private OnThreadEndListener _onThreadEndListener;

        public Builder(Context context) {
            this._context = context;
        }

        public Builder setOnThreadEndListener(OnThreadEndListener onThreadEndListener) {
            _onThreadEndListener = onThreadEndListener;
            return this;
        }

        public void execute(String url, String data) {
            PostTask task = new PostTask(_context, _onThreadEndListener);
            task.setUrl(url);
            task.setData(data);
            task.execute(new String[0]);
        }
    }
}
