package com.brabedex.app;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.models.CastCrew;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.EpiModel;
import com.brabedex.app.models.GetCommentsModel;
import com.brabedex.app.models.PostCommentModel;
import com.brabedex.app.models.single_details.CastAndCrew;
import com.brabedex.app.models.single_details.Episode;
import com.brabedex.app.models.single_details.Season;
import com.brabedex.app.models.single_details.SingleDetails;
import com.brabedex.app.models.single_details.Video;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.CommentApi;
import com.brabedex.app.network.apis.SingleDetailsApi;
import com.brabedex.app.utils.ActivityUtils;
import com.brabedex.app.utils.PreferenceHelper;
import com.brabedex.app.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CastCrewAdapter;
import app.adapter.CommentAdapter;
import app.adapter.GenreListAdapter;
import app.adapter.ServerAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One title, by the extras "id" and "vType" ("movie", "tvseries" or "tv"). A movie's videos or
 * a series' episodes are the servers, played in place in the VideoView; the same list gives the
 * download links. A live channel ("tv") lists its streams, and the first one starts at once; a
 * paid channel only for a signed-in user with the live TV subscription.
 * "from" is "splash" when a deep link opened this screen; back then goes on to MainActivity.
 */
public class DetailsActivity extends base.BaseActivity {

    private String id, vType, from;

    private ProgressBar progressBar;
    private RelativeLayout topLayout, playerLayout;
    private VideoView videoView;
    private TextView titleText, ratingText, descriptionText, episodeTitle, episodeSubtitle;
    private ImageView posterView;
    private RecyclerView genreRecycler, castRecycler, serverRecycler, downloadRecycler, commentRecycler;

    /**
     * The servers, shared by the "server" (or "tv") adapter and the "download" adapter.
     */
    private final List servers = new ArrayList<>();
    private final List castList = new ArrayList<>();
    private final List comments = new ArrayList<>();
    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        id = getIntent().getStringExtra("id");
        vType = getIntent().getStringExtra("vType");
        from = getIntent().getStringExtra("from");

        progressBar = findViewById(R.id.progress_bar);
        topLayout = findViewById(R.id.top_layout);
        playerLayout = findViewById(R.id.player_layout);
        videoView = findViewById(R.id.video_view);
        episodeTitle = findViewById(R.id.episode_title);
        episodeSubtitle = findViewById(R.id.episode_subtitle);
        posterView = findViewById(R.id.poster);
        titleText = findViewById(R.id.title);
        ratingText = findViewById(R.id.rating);
        descriptionText = findViewById(R.id.description);
        genreRecycler = findViewById(R.id.genre_rv);
        castRecycler = findViewById(R.id.cast_rv);
        serverRecycler = findViewById(R.id.server_rv);
        downloadRecycler = findViewById(R.id.download_rv);
        commentRecycler = findViewById(R.id.comment_rv);

        genreRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        castRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        serverRecycler.setLayoutManager(new LinearLayoutManager(this));
        downloadRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, comments);
        commentRecycler.setAdapter(commentAdapter);

        loadDetails();
    }

    private void loadDetails() {
        progressBar.setVisibility(View.VISIBLE);
        SingleDetailsApi api = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        api.getSingleDetails("YOUR_API_KEY", vType, id).enqueue(new Callback<SingleDetails>() {
            @Override
            public void onResponse(Call<SingleDetails> call, Response<SingleDetails> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null) {
                    showDetails(response.body());
                } else {
                    new ToastHelper(DetailsActivity.this).showError("خطا در دریافت اطلاعات");
                }
            }

            @Override
            public void onFailure(Call<SingleDetails> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                new ToastHelper(DetailsActivity.this).showError("خطا در دریافت اطلاعات");
            }
        });
    }

    private void showDetails(SingleDetails details) {
        titleText.setText(details.getTitle());
        ratingText.setText(details.getimdbrating());
        descriptionText.setText(details.getDescription());
        Glide.with(this).load(details.getPosterUrl()).placeholder(R.drawable.poster_placeholder).into(posterView);

        genreRecycler.setAdapter(new GenreListAdapter(details.getGenre(), this, "movie"));

        for (CastAndCrew member : details.getCastAndCrew()) {
            CastCrew crew = new CastCrew();
            crew.setId(member.getStarId());
            crew.setName(member.getName());
            crew.setImageUrl(member.getImageUrl());
            castList.add(crew);
        }
        castRecycler.setAdapter(new CastCrewAdapter(this, castList, "movie"));

        // A series lists every season's episodes; a movie and a channel list their videos.
        if ("tvseries".equals(vType)) {
            for (Season season : details.getSeason()) {
                for (Episode episode : season.getEpisodes()) {
                    CommonModels server = new CommonModels();
                    server.setId(episode.getEpisodesId());
                    server.setTitle(season.getSeasonsName() + " " + episode.getEpisodesName());
                    server.setServerType(episode.getFileType());
                    server.setStremURL(episode.getFileUrl());
                    server.setdownload_url(episode.getdownload_url());
                    server.setImageUrl(episode.getImageUrl());
                    server.setListSub(episode.getSubtitle());
                    server.setTvName(details.getTitle());
                    server.setIsPaid(details.getIsPaid());
                    server.setdescription(details.getDescription());
                    servers.add(server);
                }
            }
        } else {
            for (Video video : details.getVideos()) {
                CommonModels server = new CommonModels();
                server.setId(video.getVideoFileId());
                server.setTitle(video.getLabel());
                server.setServerType(video.getFileType());
                server.setStremURL(video.getFileUrl());
                server.setdownload_url(video.getdownload_url());
                server.setImageUrl(details.getThumbnailUrl());
                server.setListSub(video.getSubtitle());
                server.setTvName(details.getTitle());
                server.setIsPaid(details.getIsPaid());
                server.setdescription(details.getDescription());
                servers.add(server);
            }
        }

        ServerAdapter.ServerClickListener playListener = new ServerAdapter.ServerClickListener() {
            @Override
            public void onServerClick(View view, CommonModels serverModel, int position, ServerAdapter.ServerViewHolder holder) {
                holder.titleText.setTextColor(getResources().getColor(R.color.colorPrimary));
                startPlayback(serverModel.getStremURL(), serverModel.getServerType(), DetailsActivity.this, serverModel.getId());
            }

            @Override
            public void onStreamSelected(String url) {
            }
        };

        if ("tv".equals(vType)) {
            downloadRecycler.setVisibility(View.GONE);
            // As in ChannelAdapter: a paid channel needs a signed-in user with the live TV
            // subscription; otherwise nothing plays.
            if ("1".equals(details.getIsPaid()) && !(ActivityUtils.isLoggedIn() && ActivityUtils.isSubscribed(this))) {
                new ToastHelper(this).showError("این شبکه اشتراکی است.");
                return;
            }
            // Binding the first row in "tv" mode starts that stream.
            ServerAdapter tvAdapter = new ServerAdapter(this, servers, "tv");
            tvAdapter.setOnServerClickListener(playListener);
            serverRecycler.setAdapter(tvAdapter);
        } else {
            ServerAdapter serverAdapter = new ServerAdapter(this, servers, "server");
            serverAdapter.setOnServerClickListener(playListener);
            serverRecycler.setAdapter(serverAdapter);
            // The download adapter opens showDownloadDialog itself; it acts only once a listener
            // is set.
            ServerAdapter downloadAdapter = new ServerAdapter(this, servers, "download");
            downloadAdapter.setOnServerClickListener(playListener);
            downloadRecycler.setAdapter(downloadAdapter);
            loadComments();
        }
    }

    private void loadComments() {
        CommentApi api = RetrofitClient.getRetrofitInstance().create(CommentApi.class);
        api.getAllComments("YOUR_API_KEY", id).enqueue(new Callback<List<GetCommentsModel>>() {
            @Override
            public void onResponse(Call<List<GetCommentsModel>> call, Response<List<GetCommentsModel>> response) {
                if (response.code() == 200 && response.body() != null) {
                    comments.clear();
                    comments.addAll(response.body());
                    commentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<GetCommentsModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Plays a stream in place. An "embed" stream is a web page, so it opens in WebPlayActivity.
     * The id is not needed to play.
     */
    public void startPlayback(String url, String type, Context context, String id) {
        if ("embed".equals(type)) {
            Intent intent = new Intent(context, WebPlayActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        }
        playerLayout.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * ServerAdapter reports the server type of the stream that "tv" mode started; playing in
     * place does not need it.
     */
    public void setServerType(String serverType) {
    }

    /**
     * Hides the poster header, so the player takes its place.
     */
    public void hideTopControls() {
        topLayout.setVisibility(View.GONE);
    }

    /**
     * The labels over the player: what plays, and a second line (empty when there is none).
     */
    public void setEpisodeLabels(String title, String subtitle) {
        episodeTitle.setText(title);
        episodeSubtitle.setText(subtitle);
    }

    /**
     * Asks before the file is handed to Android's DownloadManager under the given name. The
     * episode model carries the rest of the file's details, which DownloadManager does not need.
     */
    public void showDownloadDialog(String name, String url, EpiModel model) {
        new AlertDialog.Builder(this)
                .setMessage("دانلود " + name + "؟")
                .setPositiveButton("دانلود", (dialog, which) -> {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setTitle(name);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                    new ToastHelper(this).show("دانلود شروع شد.");
                })
                .setNegativeButton("انصراف", null)
                .show();
    }

    /**
     * A reply to one comment, for a logged-in user. On success the comments load again, so the
     * comment's reply count grows.
     */
    public void showReplyDialog(String videoId, String commentId) {
        if (!ActivityUtils.isLoggedIn()) {
            new ToastHelper(this).showError("برای پاسخ دادن ابتدا وارد شوید.");
            return;
        }
        EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton("ارسال", (dialog, which) -> sendReply(videoId, commentId, input.getText().toString().trim()))
                .setNegativeButton("انصراف", null)
                .show();
    }

    private void sendReply(String videoId, String commentId, String text) {
        String userId = new PreferenceHelper(this).getString("USER_COLUMN_USER_ID");
        CommentApi api = RetrofitClient.getRetrofitInstance().create(CommentApi.class);
        api.postReply("YOUR_API_KEY", videoId, userId, commentId, text).enqueue(new Callback<PostCommentModel>() {
            @Override
            public void onResponse(Call<PostCommentModel> call, Response<PostCommentModel> response) {
                if (response.code() == 200 && response.body() != null && "success".equals(response.body().getStatus())) {
                    new ToastHelper(DetailsActivity.this).show(response.body().getMessage());
                    loadComments();
                } else {
                    new ToastHelper(DetailsActivity.this).showError("پاسخ ارسال نشد.");
                }
            }

            @Override
            public void onFailure(Call<PostCommentModel> call, Throwable t) {
                new ToastHelper(DetailsActivity.this).showError("پاسخ ارسال نشد.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opened from a deep link, this screen is the only one left: go on to the main screen.
        if ("splash".equals(from)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
