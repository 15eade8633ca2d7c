package base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.R;
import com.brabedex.app.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A grid of one whole list from the server, under a toolbar whose up arrow closes the screen. The
 * subclass gives the title, the adapter, the request and how an answer fills the list; a missing
 * connection or a failed request shows its text instead.
 */
public abstract class ListScreenActivity<T> extends BaseActivity {

    private ProgressBar progressBar;
    private TextView emptyText;
    private RecyclerView.Adapter adapter;
    /** The adapter holds this same list, so it is only appended to. */
    private final List items = new ArrayList();

    protected abstract String screenTitle();

    protected abstract RecyclerView.Adapter createAdapter(List items);

    protected abstract Call<List<T>> listCall();

    /** Adds the entries of the answer to items, as the adapter shows them. */
    protected abstract void addAll(List<T> answer, List items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        Toolbar toolbar = findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(screenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.list_progress);
        emptyText = findViewById(R.id.list_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = createAdapter(items);
        recyclerView.setAdapter(adapter);

        if (new NetworkChecker(this).isConnected()) {
            load();
        } else {
            showEmpty(getString(R.string.no_internet));
        }
    }

    private void load() {
        listCall().enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() != 200 || response.body() == null) {
                    showEmpty(getString(R.string.fetch_error));
                    return;
                }
                addAll(response.body(), items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                showEmpty(getString(R.string.fetch_error));
            }
        });
    }

    private void showEmpty(String text) {
        progressBar.setVisibility(View.GONE);
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
