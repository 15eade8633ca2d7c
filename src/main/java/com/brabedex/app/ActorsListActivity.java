package com.brabedex.app;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.models.CastCrew;
import com.brabedex.app.models.home_content.PopularStars;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.StarsApi;

import retrofit2.Call;

import java.util.List;

import app.adapter.CastCrewAdapter;

/**
 * All cast members in a grid under the "title" extra. CastCrewAdapter "list" casts its context
 * to this class, and a tap opens that member's titles.
 */
public class ActorsListActivity extends base.ListScreenActivity<PopularStars> {

    @Override
    protected String screenTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List crew) {
        return new CastCrewAdapter(this, crew, "list");
    }

    @Override
    protected Call<List<PopularStars>> listCall() {
        return RetrofitClient.getRetrofitInstance().create(StarsApi.class).getAllStars("YOUR_API_KEY");
    }

    @Override
    protected void addAll(List<PopularStars> stars, List crew) {
        for (PopularStars star : stars) {
            CastCrew member = new CastCrew();
            member.setId(star.getStartId());
            member.setName(star.getStarName());
            member.setImageUrl(star.getImageUrl());
            crew.add(member);
        }
    }
}
