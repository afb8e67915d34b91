/*
 * Shows movies by category. Once the view exists, the fragment fetches categories and draws one
 * radio button per category, and checking a button loads that category's movies into a grid.
 * Typing in the search box replaces the grid content with search results, and clearing the box
 * reloads the last checked category. Both movie lists arrive through LiveData observed with the
 * view lifecycle owner, and each load first removes earlier observers of the same list so that
 * only one of them feeds the adapter. Tapping a movie opens its details screen with a shared
 * poster transition.
 */
package com.britetro.snaptv.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.snaptv.R;
import com.britetro.snaptv.activities.MovieDetailsActivity;
import com.britetro.snaptv.adapter.MovieAdapter;
import com.britetro.snaptv.database.category.VodViewModel;
import com.britetro.snaptv.database.category2.CategoryViewModel;
import com.britetro.snaptv.viewmodel.ViewModelFactory;
import com.britetro.snaptv.model.Movie;
import com.britetro.snaptv.model.VodCategory;
import com.britetro.snaptv.utils.GridLayoutManager;
import com.britetro.snaptv.utils.Prefs;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

public class MoviesFragment extends BindingFragment  implements
        MovieAdapter.OnMovieClickListener {
    RecyclerView mMoviesRV;

    RadioGroup radioGroup;

    SearchView searchView;


    /**
     * Must be non-null by onViewCreated, where both view models are obtained through it.
     */
    ViewModelFactory viewModelFactory;

    private MovieAdapter movieAdapter;

    private VodViewModel movieViewModel;

    private CategoryViewModel categoryViewModel;

    /**
     * Category id of the checked button. It is null until the first check and is reused when the
     * search text is cleared.
     */
    private String selectedCategoryId;



    @Override
    public int getLayoutResId() {
        return R.layout.fragmen_movies;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(VodViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        // movieAdapter is created here, before any observer that calls setItems on it is
        // registered.
        setupRecyclerView();
        setupSearch();
        observeCategories();
    }

    /**
     * Each button's id is its index in categories; the change listener turns the checked id back
     * into a list position. The buttons of an earlier list are removed first.
     */
    private void showCategories(List<VodCategory> categories) {
        // Detaching first keeps clearCheck from firing the listener with id -1, which
        // categories.get would reject.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {

            // Inflated with attachToRoot false so that addView below attaches it with the params
            // built here.
            RadioButton button = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.package_item, radioGroup, false);

            button.setText(categories.get(i).getCategoryName());
            button.setId(i);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left, top and right margins each come from Prefs.dpToPx(…, 3.0F). The bottom margin
            // is 0, so only the top margin separates stacked buttons.
            params.setMargins(Prefs.dpToPx(getActivity(), 3.0F), Prefs.dpToPx(getActivity(), 3.0F), Prefs.dpToPx(getActivity(), 3.0F), 0);
            radioGroup.addView(button, params);
        }


        // Registered after all buttons are added, so building the group triggers no load.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // The checked id equals the list position: checking the third button gives i = 2 and
            // categories.get(2).
            VodCategory vodCategory = categories.get(i);
            selectedCategoryId = vodCategory.getCategoryId();
            loadMovies(selectedCategoryId);
        });


        // An empty list leaves nothing checked, so no movies load and selectedCategoryId keeps its
        // previous value.
        if (categories.size() > 0) {
            // Checking id 0 fires the listener just registered, which loads the first category at
            // once.
            radioGroup.check(0);
            radioGroup.requestFocus();
        }


    }

    private void setupSearch() {
        // Reaches into the SearchView by the ids search_src_text, search_close_btn and
        // search_button to restyle its text field and icons.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });
        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search_white_24dp);
        // Expanding the field can give it focus; the clearFocus that follows keeps it from taking
        // focus when the screen opens.
        searchView.setIconified(false);

        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Fires on every keystroke, and each non-empty text starts a new search.
                if (!query.isEmpty()) {

                    movieViewModel.loadSearch(query);
                    // Old observers are removed before observing again, so repeated keystrokes do
                    // not stack duplicate observers on the same LiveData.
                    movieViewModel.getSearchVods().removeObservers(getViewLifecycleOwner());
                    movieViewModel.getSearchVods().observe(getViewLifecycleOwner(), new Observer<List<Movie>>() {
                        @Override
                        public void onChanged(List<Movie> movies) {
                            movieAdapter.setItems(movies);
                        }
                    });
                } else {
                    // Empty text, including a press of the clear button, goes back to the last
                    // checked category; if none was checked, the null id is passed on as it is.
                    loadMovies(selectedCategoryId);

                }
                // Returning false leaves default handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    private void observeCategories() {
        categoryViewModel.loadCategories();
        // Tied to the view lifecycle owner, so the observer goes away with the view and a
        // recreated view registers a fresh one.
        categoryViewModel.getCategories().observe(getViewLifecycleOwner(), new Observer<List<VodCategory>>() {
            @Override
            public void onChanged(List<VodCategory> categories) {
                // A null list is ignored and the buttons already shown stay.
                if (categories != null) {
                    showCategories(categories);
                }
            }
        });
    }

    private void showKeyboard(View view) {
        InputMethodManager imgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case the keyboard is simply not shown.
        if (imgr != null) {
            imgr.showSoftInput(view, 0);
        }
    }

    private void loadMovies(String categoryId) {
        movieViewModel.loadByCategory(categoryId);
        // The load starts first and the observers are swapped after. Removing every observer of
        // this owner before observing again leaves one feed into the adapter.
        movieViewModel.getCategoryVods().removeObservers(getViewLifecycleOwner());
        movieViewModel.getCategoryVods().observe(getViewLifecycleOwner(), new Observer<List<Movie>>() {
            @Override
            public void onChanged(List<Movie> movies) {
                movieAdapter.setItems(movies);
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current items, which are the category or search results,
        // whichever were set last.
        Movie clickedMovie = movieAdapter.getItem(position);

        Intent movieDetailsIntent = new Intent(getActivity(), MovieDetailsActivity.class);
        movieDetailsIntent.putExtra("id", clickedMovie.getStreamId().toString());

        // The clicked item's poster is the shared element, paired with the transition_poster name.
        View imageView = view.findViewById(R.id.iv_poster);
        String imageTransitionName = getString(R.string.transition_poster);

        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                getActivity(), imageView, imageTransitionName
        );

        startActivity(movieDetailsIntent, options.toBundle());
    }

    public void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        mMoviesRV.setLayoutManager(gridLayoutManager);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // re-measuring on updates.
        mMoviesRV.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(getActivity(), this);
        mMoviesRV.setAdapter(movieAdapter);

    }
}
