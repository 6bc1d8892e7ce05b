/*
 * Shows the game home page: the base layout's body holds an IndexGameFragment, the title is set to
 * the game page, and the right template button is hidden.
 */
package com.pridenix.zaizheli.activity;

import android.os.Bundle;
import android.view.View;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.fragment.IndexGameFragment;

public class IndexGameActivity extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.homepager_game);
		templateButtonRight.setVisibility(View.INVISIBLE);
		// On recreation the FragmentManager restores the fragment, so it is added only on first
		// creation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.view_mainBody, new IndexGameFragment()).commit();
		}
	}
}
