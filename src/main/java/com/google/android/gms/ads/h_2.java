/*
 * Thin public wrapper that owns one gia built from the Context and forwards every call to it. Only
 * the listener setter adds logic: it decides whether the same object is also registered in the vga
 * form.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.g.d;
import com.google.android.gms.internal.ads.gia;
import com.google.android.gms.internal.ads.vga;

public final class h_2 {
	private final gia a;
	public h_2(Context context) {
		this.a = new gia(context);
		com.google.android.gms.common.internal.j.a(context, "Context cannot be null");
	}
	/**
	 * The listener always reaches gia. A vga listener is registered a second time as vga. A null
	 * listener also clears the vga slot. A non-null listener that is not a vga leaves any earlier
	 * vga registration in place.
	 */
	public final void a(b_2 listener) {
		this.a.a(listener);
		if (listener != null && listener instanceof vga) {
			this.a.a((vga) listener);
			return;
		}
		if (listener == null) {
			this.a.a((vga) null);
		}
	}
	public final void a(com.google.android.gms.ads.g.a_2 listener) {
		this.a.a(listener);
	}
	public final void a(AdRequest request) {
		// The value from request.a() is forwarded, not the AdRequest itself.
		this.a.a(request.a());
	}
	public final void a(d callback) {
		this.a.a(callback);
	}
	public final void b(boolean flag) {
		this.a.b(flag);
	}
	public final void a(String value) {
		this.a.a(value);
	}
	public final void b() {
		this.a.b();
	}
	public final Bundle a() {
		return this.a.a();
	}

	public final void a(boolean enabled) {
		this.a.a(enabled);
	}
}
