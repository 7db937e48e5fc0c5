// Stand-in for the outside share SDK's class SocializeAsyncTask: a background-task template.
package com.umeng.socialize.common;

import android.os.AsyncTask;

public abstract class SocializeAsyncTask<T> {

    protected void onStart() {
    }

    protected void onEnd(T result) {
    }

    protected abstract T runInBackground();

    /**
     * onStart runs on the calling thread, runInBackground off it, onEnd on the main thread.
     */
    public void execute() {
        new AsyncTask<Void, Void, T>() {
            @Override
            protected void onPreExecute() {
                onStart();
            }

            @Override
            protected T doInBackground(Void... params) {
                return runInBackground();
            }

            @Override
            protected void onPostExecute(T result) {
                onEnd(result);
            }
        }.execute();
    }
}
