// Stand-in for Play Core's ReviewInfo: the ticket a granted review request returns for the flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
