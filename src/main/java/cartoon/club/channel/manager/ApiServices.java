/*
 * Declares the feed server's HTTP endpoints for Retrofit. HttpManager turns this interface into a
 * live service bound to its base URL. Each method returns an unexecuted Call that the caller runs
 * with execute or enqueue, and Gson maps the response body onto the named collection type.
 */
package cartoon.club.channel.manager;

import cartoon.club.channel.dao.FeedCartoonAllCollection;
import cartoon.club.channel.dao.FeedContactCollection;
import cartoon.club.channel.dao.FeedFcmCollection;
import cartoon.club.channel.dao.FeedHilightCollection;
import cartoon.club.channel.dao.FeedLivePlanCollection;
import cartoon.club.channel.dao.FeedLiveStreamCollection;
import cartoon.club.channel.dao.FeedScheduleCollection;
import cartoon.club.channel.dao.FeedSynopsisCollection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiServices {

   @GET("movie_contact")
   Call<FeedContactCollection> getContact();

   @GET("movie_plan_all")
   Call<FeedScheduleCollection> getSchedule();

   @GET("movie_plan_live")
   Call<FeedLivePlanCollection> getLivePlanFeed();

   @GET("movie_plan_live_v2")
   Call<FeedLivePlanCollection> getLivePlanFeedV2();

   @GET("movie_all")
   Call<FeedCartoonAllCollection> getMovieAllFeed();

   @GET("movie_highlight")
   Call<FeedHilightCollection> getHiLightFeed();

   @GET("movie_link_stream")
   Call<FeedLiveStreamCollection> getLiveStreamFeed();

   /**
    * The movieId argument fills the {movieID} segment, so "12" requests movie_story/12 under the
    * base URL.
    */
   @GET("movie_story/{movieID}")
   Call<FeedSynopsisCollection> getSynopsis(@Path("movieID")String movieId);

   /**
    * Both arguments become path segments, type first, so the token travels in the URL and no
    * request body is sent.
    */
   @GET("fcm_token/{type}/{fcm_token}")
   Call<FeedFcmCollection> setFcmToken(@Path("type")String type,@Path("fcm_token")String fcmToken);

}
