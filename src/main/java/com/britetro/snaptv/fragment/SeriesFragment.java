/*
 * Lists series in a horizontally scrolling grid, with a row of category radio buttons and a search
 * box that choose what the list shows. onCreate runs dependency injection, and onViewCreated uses
 * the injected factory to build two view models. It then sets up the list and the search box,
 * shows all series, and starts loading categories. Three LiveData sources, for all series, one
 * category's series and search results, all feed the same adapter through setItems. When
 * categories arrive, one button is built per category and the first one is checked, which switches
 * the list to that category.
 */
package com.britetro.snaptv.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.britetro.snaptv.activities.SeriesDetailsActivity;
import com.britetro.snaptv.adapter.SeriesAdapter;
import com.britetro.snaptv.database.series.SeriesViewModel;
import com.britetro.snaptv.database.seriescat.SeriesCatViewModel;
import com.britetro.snaptv.viewmodel.ViewModelFactory;
import com.britetro.snaptv.model.PackageItem;
import com.britetro.snaptv.model.Series;
import com.britetro.snaptv.utils.GridLayoutManager;
import com.britetro.snaptv.utils.Prefs;

import java.util.List;

public class SeriesFragment extends BindingFragment implements SeriesAdapter.OnSeriesClickListener {
    /**
     * Read in onViewCreated to create both view models; the injection in onCreate runs before
     * that.
     */
    ViewModelFactory viewModelFactory;

    private SeriesViewModel seriesViewModel;
    private SeriesCatViewModel packageViewModel;

    private SeriesAdapter seriesAdapter;

    /**
     * Set by SeriesFragment_ViewBinding, together with radioGroup and searchView.
     */
    RecyclerView mSeriesRV;

    RadioGroup radioGroup;

    SearchView searchView;

    @Override
    public int getLayoutResId() {
        // The binding looks up rv_movies, pac_content and search_view inside this layout.
        return R.layout.fragmen_movies;
    }

    public void setupRecyclerView() {
        // Span count 2 with horizontal orientation.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        mSeriesRV.setLayoutManager(gridLayoutManager);
        mSeriesRV.setHasFixedSize(true);
        // Passing this as the listener routes item clicks to onSeriesClick.
        seriesAdapter = new SeriesAdapter(getActivity(), this);
        mSeriesRV.setAdapter(seriesAdapter);
    }

    /**
     * Adds one RadioButton per package, with ids 0 to size-1, so the checked id indexes straight
     * into packages. The buttons of an earlier list are removed first.
     */
    private void addPackageButtons(final List<PackageItem> packages) {
        // The old listener is removed first because clearCheck reports the id -1, and the old
        // listener would call packages.get(-1) on the previous list.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();

        for (int i = 0; i < packages.size(); i++) {
            RadioButton btn = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.package_item, radioGroup, false);
            btn.setText(packages.get(i).getCategoryName());
            btn.setId(i);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            );
            // Margins of 3dp on the left, top and right and none at the bottom, converted to
            // pixels for this screen.
            layoutParams.setMargins(Prefs.dpToPx(getActivity(), 3.0F), Prefs.dpToPx(getActivity(), 3.0F), Prefs.dpToPx(getActivity(), 3.0F), 0);
            radioGroup.addView(btn, layoutParams);
        }

        // button ids are the package indexes
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is a button id, which equals the package's index. The listener is detached
                // before clearCheck, so the -1 that clearCheck reports never reaches this lookup.
                PackageItem packageItem = packages.get(i);
                loadCategorySeries(packageItem.getCategoryId());
            }
        });

        // Checking button 0 fires the listener above and loads the first category. With an empty
        // list nothing is checked, and the current list stays on screen.
        if (packages.size() > 0) {
            radioGroup.check(0);
            radioGroup.requestFocus();
        }

    }


    /**
     * A flags value of 0 requests the keyboard with no extra options; nothing happens if the
     * service is unavailable.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Requests the category's series, then re-subscribes. Removing earlier observers first keeps
     * repeated category clicks from stacking one observer per click on the same LiveData.
     */
    private void loadCategorySeries(String id) {
        seriesViewModel.loadSeriesByCategory(id);
        seriesViewModel.getCategorySeries().removeObservers(getViewLifecycleOwner());
        seriesViewModel.getCategorySeries().observe(getViewLifecycleOwner(), new Observer<List<Series>>() {
            @Override
            public void onChanged(List<Series> series) {
                seriesAdapter.setItems(series);
            }
        });
    }

    /**
     * Same load-then-resubscribe pattern for the full list; it runs at startup and whenever the
     * search text becomes empty.
     */
    private void loadAllSeries() {
        seriesViewModel.loadAllSeries();
        seriesViewModel.getAllSeries().removeObservers(getViewLifecycleOwner());
        seriesViewModel.getAllSeries().observe(getViewLifecycleOwner(), new Observer<List<Series>>() {
            @Override
            public void onChanged(List<Series> series) {
                seriesAdapter.setItems(series);
            }
        });
    }

    /**
     * Runs once per view creation. Every non-null emission rebuilds all buttons and re-checks the
     * first one, which reloads that category; a null list leaves the current buttons in place.
     */
    private void loadPackages() {

        packageViewModel.loadSeriesCats();
        packageViewModel.getSeriesCats().observe(getViewLifecycleOwner(), new Observer<List<PackageItem>>() {
            @Override
            public void onChanged(List<PackageItem> packageItems) {

                if (packageItems != null) {

                    addPackageButtons(packageItems);
                }

            }
        });


    }

    /**
     * Restyles the SearchView's inner text field and icons, found by their ids, and wires the
     * query listener.
     */
    private void setupSearchView() {
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(view);
            }
        });

        ImageView searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setImageResource(R.drawable.ic_close_white_24dp);

        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search_white_24dp);

        // Expands the field so it shows at once, then drops focus so it does not take focus as
        // soon as the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Every change to a non-empty query starts a new search and re-subscribes to the
                // results. Clearing the text returns to the full list.
                if (!s.isEmpty()) {
                    seriesViewModel.searchSeries(s);
                    seriesViewModel.getSearchResults().removeObservers(getViewLifecycleOwner());
                    seriesViewModel.getSearchResults().observe(getViewLifecycleOwner(), new Observer<List<Series>>() {
                        @Override
                        public void onChanged(List<Series> series) {
                            seriesAdapter.setItems(series);
                        }
                    });

                } else {
                    loadAllSeries();
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit adds nothing, since the list already follows each text change.
                return false;
            }
        });


    }

    @Override
    public void onSeriesClick(View view, int position) {
        // position refers to the adapter's current items, which may be all series, a category or
        // search results.
        Series series = seriesAdapter.getItem(position);
        Intent seriesDetailsIntent = new Intent(getActivity(), SeriesDetailsActivity.class);
        // The series id is sent as a String extra under the key "id".
        seriesDetailsIntent.putExtra("id", series.getSeriesId().toString());

        // Animates the clicked item's iv_poster view into the next screen as a shared element,
        // under the transition name from R.string.transition_poster.
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        view.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster));



        startActivity(seriesDetailsIntent,options.toBundle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to this fragment and come from the injected factory.
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        packageViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesCatViewModel.class);
        setupRecyclerView();
        setupSearchView();
        // All series are shown first; once categories load, checking the first button replaces
        // them with that category's series.
        loadAllSeries();
        loadPackages();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so that viewModelFactory is set before onViewCreated uses it.
        dagger.android.support.AndroidSupportInjection.inject(this);
    }

}
