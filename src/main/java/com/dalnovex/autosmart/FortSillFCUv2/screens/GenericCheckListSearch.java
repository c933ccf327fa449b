/*
 * Builds a single- or multi-choice list from one lookup type and returns the ids of the checked
 * rows. The row labels and the ids list come from the same LinkedHashMap in one iteration order,
 * so position i on screen always matches ids.get(i). doneClickHandler relies on that match to turn
 * checked positions back into ids.
 */
package com.dalnovex.autosmart.FortSillFCUv2.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the values of the lookup type in the extra "type" and returns the chosen ids, comma
 * separated, as the extra "selections" ("" for none).
 */
public class GenericCheckListSearch extends Activity
{
	ListView list;
	/**
	 * ids.get(i) is the id behind list row i.
	 */
	ArrayList<String> ids;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_checklist);

		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		boolean allowMultiple = intent.getBooleanExtra("allowMultiple", false);

		// A missing "type" extra gives 0, which Common.TypeValues looks up like any other type.
		LinkedHashMap<String, String> values = Common.TypeValues(intent.getIntExtra("type", 0));
		ids = new ArrayList<String>(values.keySet());

		list = (ListView) findViewById(R.id.list);
		list.setChoiceMode(allowMultiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, allowMultiple ? android.R.layout.simple_list_item_multiple_choice
				: android.R.layout.simple_list_item_single_choice, new ArrayList<String>(values.values())));

		// The current selection comes in as one id
		int selected = ids.indexOf(intent.getIntExtra("selections", 0) + "");
		// indexOf returns -1 for an id the type lacks, so the list then opens with nothing
		// checked.
		if (selected >= 0)
		{
			list.setItemChecked(selected, true);
		}
	}

	public void doneClickHandler(View target)
	{
		String selections = "";
		SparseBooleanArray checked = list.getCheckedItemPositions();
		for (int i = 0; i < ids.size(); i++)
		{
			if (checked.get(i))
			{
				// Example: ids "3", "7" and "9" with rows 0 and 2 checked give "3,9"; with no row
				// checked the result stays "".
				selections += (selections.length() == 0 ? "" : ",") + ids.get(i);
			}
		}

		Intent data = new Intent();
		data.putExtra("selections", selections);
		setResult(RESULT_OK, data);
		finish();
	}
}
