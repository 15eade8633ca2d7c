/*
 * Hides the music fragment's shimmer layout once the animation it listens to ends, which is the
 * end of that layout's fade-out.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideShimmerListener extends AnimatorListenerAdapter {
    final MusicFragment fragment;

    HideShimmerListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.shimmerLayout.setVisibility(View.GONE);
    }
}
