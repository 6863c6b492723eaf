// Stand-in for the Play Core task listener: no Play Store runs here.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
