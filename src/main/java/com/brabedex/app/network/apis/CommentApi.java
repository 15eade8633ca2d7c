/*
 * Two calls: a GET for the comments of one title, and a form POST that adds a reply to a comment.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.models.GetCommentsModel;
import com.brabedex.app.models.PostCommentModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The comments of a title, and a reply to one of them.
 */
public interface CommentApi {

    /**
     * Both values go in the URL query, as all_comments?API-KEY=...&id=12.
     */
    @GET("all_comments")
    Call<List<GetCommentsModel>> getAllComments(@Query("API-KEY") String apiKey,
                                                @Query("id") String videosId);

    /**
     * The key stays in the query, while videos_id, user_id, comments_id and comment travel as form
     * fields; the answer is parsed into PostCommentModel.
     */
    @FormUrlEncoded
    @POST("comment_reply")
    Call<PostCommentModel> postReply(@Query("API-KEY") String apiKey,
                                     @Field("videos_id") String videosId,
                                     @Field("user_id") String userId,
                                     @Field("comments_id") String commentsId,
                                     @Field("comment") String comment);
}
