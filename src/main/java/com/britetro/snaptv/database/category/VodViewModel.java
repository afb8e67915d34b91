package com.britetro.snaptv.database.category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

import com.britetro.snaptv.model.Movie;

import e.a.y.a_2;
import e.a.y.b_2;

import java.util.List;

/**
 * Each load method subscribes anew and posts its result to the matching holder. A failed load
 * leaves that holder's last value in place.
 */
public class VodViewModel extends t {
  private final VodRepositoryImpl repository;
  private a_2 disposables;
  private o<List<Movie>> categoryVods;
  private o<Movie> latestVod;
  private o<List<Movie>> recentVods;
  private o<List<Movie>> searchVods;

  public VodViewModel( CategoryDao dao) {
    this.repository = new VodRepositoryImpl(dao);
    this.disposables = new a_2();
    this.categoryVods = new o<>();
    this.latestVod = new o<>();
    this.recentVods=new o<>();
    this.searchVods=new o<>();
    new o<>();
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
  protected void a() {
    super.a();
    disposables.a();
  }

  public void loadByCategory(String categoryId) {
    b_2 disposable = repository.getByCategory(categoryId)
            .b(e.a.f0.b_2.b())
            .a(e.a.x.b.a_2.a())
            .a(this::postCategory, this::onError);
    disposables.c(disposable);
  }

  public void loadSearch(String name) {
    b_2 disposable = repository.searchByName(name)
            .b(e.a.f0.b_2.b())
            .a(e.a.x.b.a_2.a())
            .a(this::postSearch, this::onError);
    disposables.c(disposable);
  }


  /**
   * getSelected fails on an empty table, so in that case this ends in onError and latestVod keeps
   * its old value.
   */
  public void loadLatest() {
    b_2 disposable = repository.getLatest()
            .b(e.a.f0.b_2.b())
            .a(e.a.x.b.a_2.a())
            .a(this::postLatest, this::onError);
    disposables.c(disposable);
  }
  public void loadRecent() {
    b_2 disposable = repository.getRecent()
            .b(e.a.f0.b_2.b())
            .a(e.a.x.b.a_2.a())
            .a(this::postRecent, this::onError);
    disposables.c(disposable);
  }

  /**
   * Writes synchronously on the calling thread, unlike the load methods, which go through the
   * b(...) and a(...) chain.
   */
  public void insertVods(List<Movie> vods) {
    repository.insertAll(vods);
    searchVods = new o<>();
  }

  private void postCategory(List<Movie> vods) {
    categoryVods.a(vods);
  }
  private void postRecent(List<Movie> vods) {
    recentVods.a(vods);
  }
  private void postSearch(List<Movie> vods) {
    searchVods.b(vods);
  }

  private void postLatest(Movie vods) {
    latestVod.a(vods);
  }

  /**
   * The message is read and dropped, so a failure changes no LiveData.
   */
  private void onError(Throwable t) {
    t.getMessage();
  }
}
