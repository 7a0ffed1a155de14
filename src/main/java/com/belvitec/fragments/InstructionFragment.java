/*
 * Shows the instruction screen, sets the activity title, and opens VideoActivity when the video
 * demo button is tapped.
 */
package com.belvitec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvitec.R;
import com.belvitec.VideoActivity;

public class InstructionFragment extends Fragment {
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title comes from a string resource, so it follows the device language.
		getActivity().setTitle(getString(R.string.title_instruction));

		View rootView = inflater.inflate(R.layout.instruction_fragment,
				container, false);

		Button btn_video_demo = (Button) rootView
				.findViewById(R.id.btn_video_demo);

		btn_video_demo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The intent names VideoActivity explicitly and carries no extras.
				Intent intent = new Intent(getActivity(), VideoActivity.class);
				startActivity(intent);

			}
		});

		return rootView;
	}
}
