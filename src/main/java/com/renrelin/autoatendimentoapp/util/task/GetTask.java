/*
 * Issues a GET through Connection while BaseTask's progress dialog is shown. Only the nested
 * Builder can create it. Each execute call builds a fresh task, stores the URL and starts it, so
 * one Builder can launch several requests.
 */
package com.renrelin.autoatendimentoapp.util.task;

import android.content.Context;

import com.renrelin.autoatendimentoapp.util.internet.Connection;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;

public class GetTask extends BaseTask {

    private String mUrl;

    private GetTask(Context context, OnThreadEndListener onThreadEndListener) {
        super(context, onThreadEndListener);
    }

    private void setUrl(String url) {
        mUrl = url;
    }

    @Override
    protected ServerResult doInBackground(String... strings) {
        super.doInBackground(strings);
        // super starts the rotating-message thread before the blocking request; the returned
        // result reaches the listener in onPostExecute.
        return Connection.get(mUrl);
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

        public void execute(String url) {
            GetTask task = new GetTask(_context, _onThreadEndListener);
            task.setUrl(url);
            // The URL travels through the field, so no varargs are needed.
            task.execute(new String[0]);
        }
    }
}
