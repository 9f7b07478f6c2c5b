/*
 * Declares the GET calls that Retrofit turns into requests against ApiClient's base address; each
 * returns the raw JSON body as a Gson JsonObject, which the screens shown here parse again with
 * org.json.
 */
package com.galmenia.Rest;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The news server's calls. Every answer carries "success" and, where it lists, "articles".
 */
public interface ApiInterface {

    @GET("new_Article_response")
    Call<JsonObject> new_Article_response();

    /**
     * Both page and category_id go into the query string, and Retrofit leaves out any query
     * parameter whose value is null.
     */
    @GET("new_Article_responsemore")
    Call<JsonObject> new_Article_responsemore(@Query("page") String page, @Query("category_id") String category_id);

    @GET("new_Video_responsemore")
    Call<JsonObject> new_Video_responsemore(@Query("page") String page, @Query("category_id") String category_id);

    @GET("kcarticlerecommend")
    Call<JsonObject> kcarticlerecommend(@Query("id") String id);

    @GET("kcpushedarticles")
    Call<JsonObject> kcpushedarticles(@Query("page") String page);

    @GET("kclivevideosnew")
    Call<JsonObject> kclivevideosnew();

    /**
     * Retrofit URL-encodes the keyword into the query string.
     */
    @GET("kcsearch")
    Call<JsonObject> kcsearch(@Query("keyword") String keyword);
}
