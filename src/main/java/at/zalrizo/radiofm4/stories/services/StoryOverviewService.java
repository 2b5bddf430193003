package at.zalrizo.radiofm4.stories.services;

import at.zalrizo.radiofm4.restinterface.StoriesRestInterface;
import at.zalrizo.radiofm4.stories.events.LoadingStoryItemFailedEvent;
import at.zalrizo.radiofm4.stories.events.LoadingStoryListFailedEvent;
import at.zalrizo.radiofm4.stories.events.StoryItemLoadedEvent;
import at.zalrizo.radiofm4.stories.events.StoryListLoadedEvent;
import at.zalrizo.radiofm4.stories.models.Story;
import at.zalrizo.radiofm4.stories.models.StoryResponse;
import at.zalrizo.radiofm4.util.Logger;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps every story from loaded list pages so a later lookup by id can be answered without a
 * network request.
 */
@Singleton
public class StoryOverviewService {
    //used to search in loaded stories for local story object
    private List<Story> overViewStories = new ArrayList<>();
    private Bus bus = OttoBus.get();
    private StoriesRestInterface restInterface;

    @Inject
    public StoryOverviewService(StoriesRestInterface restInterface) {
        this.restInterface = restInterface;
    }

    /**
     * starts getting new story page
     *
     * @param page of stories list
     */
    public void getStoryList(int page) {
        // The callback adds the page's stories to the local cache, so lookups only find stories
        // from pages that have already arrived.
        restInterface.getStoryList(page).enqueue(new GetStoryListCallback());
    }

    /**
     * starts story request. When a story is already local the local story is
     * posted as StoryItemLoadedEvent.
     * Else a story request is started.
     *
     * @param id of story to load
     */
    public void getStoryListWithId(String id) {
        // A cache hit posts synchronously on the calling thread, while a miss posts later from the
        // network callback.
        Story story = searchForLocalStory(id);
        if (story != null) {
            bus.post(new StoryItemLoadedEvent(story));
        } else {
            restInterface.getStoryWithId(id).enqueue(new GetStoryListWithIdCallback());
        }
    }

    /**
     * @param id to search for
     * @return Story when Story is already loaded otherwise null
     */
    private Story searchForLocalStory(String id) {
        // Linear scan in load order; the first story with a matching id wins if the same id was
        // loaded twice.
        for (Story story : overViewStories) {
            Logger.d(story.getId() + " !!!!!!!");
            if (story.getId().equals(id)) {
                return story;
            }
        }
        return null;
    }

    private class GetStoryListCallback implements Callback<StoryResponse> {

        @Override
        public void onResponse(Call<StoryResponse> call, Response<StoryResponse> response) {
            try {
                // Stories are cached before the event is posted, so a subscriber that asks for an
                // id from this page finds it locally.
                overViewStories.addAll(response.body().getStories());
                bus.post(new StoryListLoadedEvent(response.body().getStories(),
                        response.body().getNextPage(), response.body().getPromoStories()));
            } catch (Exception e) {
                // A missing body or list lands here and is reported as a failure.
                e.printStackTrace();
                bus.post(new LoadingStoryListFailedEvent(e));
            }
        }

        @Override
        public void onFailure(Call<StoryResponse> call, Throwable t) {
            bus.post(new LoadingStoryListFailedEvent(t));
        }
    }

    private class GetStoryListWithIdCallback implements Callback<Story> {

        @Override
        public void onResponse(Call<Story> call, Response<Story> response) {
            // A non-success status or an empty body is reported as a failure rather than as a
            // loaded story.
            if (response.isSuccessful() && response.body() != null) {
                bus.post(new StoryItemLoadedEvent(response.body()));
            } else {
                bus.post(new LoadingStoryItemFailedEvent(new Throwable("this story does not exist")));
            }
        }

        @Override
        public void onFailure(Call<Story> call, Throwable t) {
            bus.post(new LoadingStoryItemFailedEvent(t));
        }
    }
}
