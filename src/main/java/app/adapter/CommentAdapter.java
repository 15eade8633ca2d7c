/*
 * Binds the comments of the details screen into card rows: author, text, date, a like or dislike
 * icon, subscriber and admin badges, and a spoiler cover that fades out on demand.
 * onCreateViewHolder casts the context to DetailsActivity and keeps it in a field. Each row's
 * reply button later uses it to open the reply dialog for that comment's video and comment ids.
 * Because views are recycled, bindComment sets visibility in both branches of every check rather
 * than only when something is shown.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.DetailsActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.GetCommentsModel;
import com.brabedex.app.utils.MyAppClass;
import com.brabedex.app.utils.PreferenceHelper;
import com.brabedex.app.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    private List comments;
    private Context context;
    View itemView;

    /**
     * The empty list made first is at once replaced by commentList, so the adapter shows the
     * caller's own list by reference.
     */
    public CommentAdapter(Context context, List commentList) {
        comments = new ArrayList<>();
        this.comments = commentList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindComment((CommentViewHolder) viewHolder, position);
    }

    CommentViewHolder holder;


    public void bindComment(CommentViewHolder viewHolder, int position) {

        // The cast requires the list to hold only GetCommentsModel objects.
        GetCommentsModel comment = (GetCommentsModel) comments.get(position);
        // The button text joins the value of getReplyId with a fixed label.
        viewHolder.replyButton.setText(comment.getReplyId() + " پاسخ ");
        viewHolder.name.setText(comment.getUserName());
        viewHolder.commentText.setText(comment.getComments());
        // With a null date the text is left as it is, so a recycled view keeps whatever date it
        // showed before.
        if (comment.getcomment_at() != null) {
            viewHolder.date.setText(comment.getcomment_at());
        }

        new PreferenceHelper(context).getString("USER_COLUMN_USER_ID");


        // An is_liked of "0" shows a thumb-down icon and "1" a thumb-up; any other value hides the
        // icon. The value must not be null, or equals throws; the same holds for the spoil,
        // subscriber and admin flags below.
        if (comment.getis_liked().equals("0")) {

            viewHolder.likedIcon.setVisibility(View.VISIBLE);
            viewHolder.likedIcon.setImageResource(R.drawable.thumb_down);

        } else if (comment.getis_liked().equals("1")) {

            viewHolder.likedIcon.setVisibility(View.VISIBLE);
            viewHolder.likedIcon.setImageResource(R.drawable.thumb_up);

        } else {

            viewHolder.likedIcon.setVisibility(View.GONE);

        }

        // A spoil value of "1" covers the comment with the spoiler layout until its show button is
        // pressed. A recycled holder may carry a cover faded out by that button, so it is made
        // opaque again.
        if (comment.getspoil().equals("1")) {

            viewHolder.spoilerLayout.setAlpha(1f);
            viewHolder.spoilerLayout.setVisibility(View.VISIBLE);

        } else {

            viewHolder.spoilerLayout.setVisibility(View.GONE);

        }


        // The subscriber badge is shown only for "1" and hidden otherwise, so a recycled row loses
        // a badge left from an earlier comment.
        if (comment.getis_subscriber().equals("1")) {

            viewHolder.subscriberBadge.setVisibility(View.VISIBLE);

        } else {

            viewHolder.subscriberBadge.setVisibility(View.GONE);

        }

        // The cover fades to transparent over 500 ms and only then becomes GONE, so it keeps its
        // space until the fade ends. Resetting alpha during bind makes it usable again after
        // recycling.
        viewHolder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewHolder.spoilerLayout.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                viewHolder.spoilerLayout.setVisibility(View.GONE);
                            }
                        });

            }
        });


        // The admin badge follows the same rule: visible only for "1", hidden for any other value.
        if (comment.getis_admin().equals("1")) {

            viewHolder.verifiedBadge.setVisibility(View.VISIBLE);

        } else {

            viewHolder.verifiedBadge.setVisibility(View.GONE);

        }


        // Tapping the badge shows an info toast. The listener is set on every row, but a hidden
        // badge cannot be tapped.
        viewHolder.verifiedBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ToastHelper(context).showInfo("ادمین تایید شده.");
            }
        });


        // Glide is given the application context, so the avatar request follows the application's
        // lifecycle rather than the activity's.
        Glide.with(MyAppClass.getContext()).load(comment.getUserImgUrl()).into(viewHolder.profileImage);
        viewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only while the activity is not finishing, so a tap during
                // shutdown does nothing.
                if (!activity.isFinishing()) {
                    activity.showReplyDialog(comment.getVideosId(), comment.getCommentsId());
                }
            }
        });


    }

    DetailsActivity activity;

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be a DetailsActivity, or this cast throws ClassCastException. It runs
        // before any bind, so every reply listener finds activity already set.
        activity = (DetailsActivity) context;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_comment, parent, false);
        holder = new CommentViewHolder(itemView);
        return holder;
    }


    /**
     * Looks up every row view once by id, so binding only sets content and visibility.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView profileImage;
        private TextView date;
        private TextView commentText;
        private TextView replyButton;
        private ImageView verifiedBadge;
        RelativeLayout spoilerLayout;
        Button showButton;
        private ImageView likedIcon;
        private ImageView subscriberBadge;

        public CommentViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            profileImage = itemView.findViewById(R.id.profile_img);
            date = itemView.findViewById(R.id.date);
            commentText = itemView.findViewById(R.id.comments);
            replyButton = itemView.findViewById(R.id.tv_replay);
            verifiedBadge = itemView.findViewById(R.id.verified);
            spoilerLayout = itemView.findViewById(R.id.spoil);
            showButton = itemView.findViewById(R.id.show);
            likedIcon = itemView.findViewById(R.id.liked_comment);
            subscriberBadge = itemView.findViewById(R.id.subscriber_badge);

        }
    }
}
