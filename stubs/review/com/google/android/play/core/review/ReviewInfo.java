// Stand-in for the Play in-app review token: no Play Store runs here, so it carries nothing.
package com.google.android.play.core.review;

public class ReviewInfo {
}
