/*
 * Opens TopicContentActivity for the topic captured when the row was bound, passing its id and
 * name extras. Holding the Record rather than a position keeps the target fixed even if topicList
 * is refilled.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.model.Record;

class TopicItemClickListener implements View.OnClickListener {

	private final Record topic;
	
	final TopicListAdapter owner;

	TopicItemClickListener(TopicListAdapter owner, Record topic) {
		this.owner = owner;
		this.topic = topic;
	}
	
	@Override
	public void onClick(View v) {
	    Intent intent = new Intent(owner.activity.context, TopicContentActivity.class);
	    intent.putExtra("id", topic.getId());
	    intent.putExtra("name", topic.getName());
	    owner.activity.startActivity(intent);
	}

}
