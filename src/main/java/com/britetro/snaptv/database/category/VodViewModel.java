package com.britetro.snaptv.database.category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britetro.snaptv.model.Movie;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load method subscribes anew and posts its result to the matching holder. A category load or
 * a search cancels the one before it, so a slower earlier request cannot replace a later result. A
 * failed load leaves that holder's last value in place.
 */
public class VodViewModel extends ViewModel {
  private final VodRepositoryImpl repository;
  private CompositeDisposable disposables;
  private MutableLiveData<List<Movie>> categoryVods;
  private MutableLiveData<Movie> latestVod;
  private MutableLiveData<List<Movie>> recentVods;
  private MutableLiveData<List<Movie>> searchVods;
  private final SerialDisposable categoryLoad = new SerialDisposable();
  private final SerialDisposable searchLoad = new SerialDisposable();

  public VodViewModel( CategoryDao dao) {
    this.repository = new VodRepositoryImpl(dao);
    this.disposables = new CompositeDisposable();
    this.categoryVods = new MutableLiveData<>();
    this.latestVod = new MutableLiveData<>();
    this.recentVods=new MutableLiveData<>();
    this.searchVods=new MutableLiveData<>();
    disposables.addAll(categoryLoad, searchLoad);
  }

  public LiveData<List<Movie>> getCategoryVods() {
    return categoryVods;
  }
  public LiveData<List<Movie>> getSearchVods() {
    return searchVods;
  }

  public LiveData<List<Movie>> getRecentVods(){ return recentVods;   }
  public LiveData<Movie> getLatestVod() { return latestVod; }

  @Override
  protected void onCleared() {
    super.onCleared();
    disposables.dispose();
  }

  public void loadByCategory(String categoryId) {
    Disposable disposable = repository.getByCategory(categoryId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::postCategory, this::onError);
    categoryLoad.set(disposable);
  }

  public void loadSearch(String name) {
    Disposable disposable = repository.searchByName(name)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::postSearch, this::onError);
    searchLoad.set(disposable);
  }


  /**
   * getLatest fails on an empty table, so in that case this ends in onError and latestVod keeps
   * its old value.
   */
  public void loadLatest() {
    Disposable disposable = repository.getLatest()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::postLatest, this::onError);
    disposables.add(disposable);
  }
  public void loadRecent() {
    Disposable disposable = repository.getRecent()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::postRecent, this::onError);
    disposables.add(disposable);
  }

  /**
   * Writes synchronously on the calling thread, unlike the load methods, which go through the
   * subscribeOn(...) and observeOn(...) chain. The search results, which the new rows may outdate, are emptied in the
   * same holder, so its observers get the next search.
   */
  public void insertVods(List<Movie> vods) {
    repository.insertAll(vods);
    searchVods.postValue(new ArrayList<>());
  }

  private void postCategory(List<Movie> vods) {
    categoryVods.setValue(vods);
  }
  private void postRecent(List<Movie> vods) {
    recentVods.setValue(vods);
  }
  private void postSearch(List<Movie> vods) {
    searchVods.postValue(vods);
  }

  private void postLatest(Movie movie) {
    latestVod.setValue(movie);
  }

  /**
   * The error is dropped, so a failure changes no LiveData.
   */
  private void onError(Throwable t) {
  }
}
