/*
 * Stand-in for Google Play services' +1 button: a button showing "+1" whose click opens the +1
 * page of its URL for result 9998.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public final class PlusOneButton extends Button implements View.OnClickListener {

	private String url;

	public PlusOneButton(Context context) {
		super(context);
	}

	public final void a() {
		setText("+1");
		setOnClickListener(this);
	}

	public final void a(String url) {
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		((Activity) getContext()).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 9998);
	}

}
