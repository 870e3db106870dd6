package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free.permission.C2D_MESSAGE";
	}
}
