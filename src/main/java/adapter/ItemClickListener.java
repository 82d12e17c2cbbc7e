package adapter;

import android.view.View;

/**
 * Told which row of a search-result list was tapped. The tapped view carries the row's item in its
 * tag.
 */
public interface ItemClickListener {
    void onItemClick(View view);
}
