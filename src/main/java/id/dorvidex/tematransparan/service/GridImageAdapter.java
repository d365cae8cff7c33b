/*
 * Supplies the gallery with views for a list of drawable resource ids, padded with extra positions
 * so scrolling past either end keeps showing pictures. getView and getItem both map a position
 * through imageIndex.
 */
package id.dorvidex.tematransparan.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import id.dorvidex.tematransparan.NewHomeActivity;
import id.dorvidex.tematransparan.R;

import java.util.List;

/**
 * The gallery's adapter. ADDED_EXTRA / 2 wrap-around copies stand on each side of the images, so
 * position p shows image (p - ADDED_EXTRA / 2) mod size. Each item's image view carries that
 * image's index in imagesUrl as its tag.
 */
public class GridImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Integer> imagesUrl;

	public GridImageAdapter(Context context, List<Integer> imagesUrl) {
		inflater = LayoutInflater.from(context);
		this.imagesUrl = imagesUrl;
	}

	@Override
	public int getCount() {
		return imagesUrl.size() + NewHomeActivity.ADDED_EXTRA;
	}

	private int imageIndex(int position) {
		int size = imagesUrl.size();
		// Java's % keeps the dividend's sign, so adding size and taking % again brings a negative
		// remainder into 0..size-1. With size 20 and a shift of 2, position 0 gives (-2 % 20 + 20)
		// % 20 = 18. An empty list makes % throw ArithmeticException.
		return ((position - NewHomeActivity.ADDED_EXTRA / 2) % size + size) % size;
	}

	@Override
	public Object getItem(int position) {
		return imagesUrl.get(imageIndex(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView still holds its old picture and tag, so both are set again on
		// every call.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.gridimage, parent, false);
		}
		ImageView image = (ImageView) view.findViewById(R.id.gridview_image);
		int index = imageIndex(position);
		image.setImageResource(imagesUrl.get(index));
		image.setTag(index);
		return view;
	}
}
