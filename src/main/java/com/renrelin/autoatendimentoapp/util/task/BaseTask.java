/*
 * Base for background HTTP tasks. It shows a blocking progress dialog before the work starts,
 * rotates random user messages in it while the work runs, then dismisses it and hands the
 * ServerResult to a listener. Subclasses call super.doInBackground first to start the message
 * loop, then return their own result. Whether the dialog is showing is read by the message thread
 * and ends its loop.
 */
package com.renrelin.autoatendimentoapp.util.task;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrelin.autoatendimentoapp.App;
import com.renrelin.autoatendimentoapp.R;
import com.renrelin.autoatendimentoapp.util.internet.ServerResult;

import java.util.Random;

public abstract class BaseTask extends AsyncTask<String, String, ServerResult> {

    private final MaterialDialog mDialog;
    private final OnThreadEndListener mOnThreadEndListener;

    BaseTask(Context context, OnThreadEndListener onThreadEndListener) {
        mOnThreadEndListener = onThreadEndListener;
        // The dialog cannot be closed by back or by an outside touch, and it is indeterminate, so
        // only onPostExecute closes it.
        mDialog = new MaterialDialog.Builder(context)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(String... result) {
        super.onProgressUpdate(result);
        if (mDialog != null) {
            // publishProgress below sends a single string, so result[1] is out of range and the
            // caught exception leaves only the content change.
            String text = result[0];
            try {
                mDialog.incrementProgress(Integer.valueOf(result[1]));
            } catch (Exception ignored) {
            }
            mDialog.setContent(text);
        }
    }

    @Override
    protected ServerResult doInBackground(String... strings) {
        new Thread(() -> {
            try {
                // The loop stops once onPostExecute dismisses the dialog; each pass posts a random
                // message and then sleeps 3 seconds.
                while (mDialog.isShowing()) {
                    publishProgress(getDialogContentMessage());
                    Thread.sleep(3000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

        return null;
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        super.onPostExecute(result);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mOnThreadEndListener != null) {
            mOnThreadEndListener.onThreadEnd(this, result);
        }
    }

    private String getDialogContentMessage() {
        Random r = new Random();
        String[] mensagens = App.get().getResources().getStringArray(R.array.mensagens_usuario);
        return mensagens[r.nextInt(mensagens.length)];
    }

    public interface OnThreadEndListener {
        void onThreadEnd(BaseTask task, ServerResult result);
    }

    /**
     * Any status other than 200 counts as an error, including the 1000 that UpdateTask returns for
     * JSON failures.
     */
    boolean error(ServerResult result) {
        return result.getStatus() != 200;
    }
}
