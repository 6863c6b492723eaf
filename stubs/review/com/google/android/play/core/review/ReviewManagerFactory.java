// Stand-in for the Play in-app review factory: no Play Store runs here. Both flows complete
// successfully at once and show nothing; launching the review flow logs one line that says so.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i("ReviewManager", "review flow launched: no Play Store here, nothing is shown");
                return new Task<>(null);
            }
        };
    }
}
