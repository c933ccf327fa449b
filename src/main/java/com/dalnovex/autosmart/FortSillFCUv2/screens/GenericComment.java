/*
 * Lets the user edit one comment, capped in length, and hands it back to the calling screen when
 * saved.
 */
package com.dalnovex.autosmart.FortSillFCUv2.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.dalnovex.autosmart.FortSillFCUv2.R;

/**
 * Edits a comment of at most the extra "maxLength" characters and returns it as the extra
 * "selections".
 */
public class GenericComment extends Activity
{
	EditText commentText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_comment);
		setTitle("Comment");

		commentText = (EditText) findViewById(R.id.commentText);
		// The limit defaults to 1500 when no maxLength is passed; the filter also cuts down the
		// starting comment, because setText runs through the filters.
		commentText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getIntent().getIntExtra("maxLength", 1500)) });
		// The extra is read under the key spelled exactly "inititalComment"; without it the field
		// opens empty.
		commentText.setText(getIntent().getCharSequenceExtra("inititalComment"));
	}

	public void saveClickHandler(View target)
	{
		Intent data = new Intent();
		// Returned under "selections", the same key GenericCheckListSearch uses.
		data.putExtra("selections", commentText.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}
}
