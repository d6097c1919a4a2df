/*
 * Lists child classifications in a wrap-content popup and marks the one whose classifyId equals
 * the id passed in, using a check icon, the default text colour and bold text. Constructing it
 * does not show it; the constructor only sets the window to full opacity and wires a dismiss
 * listener that, 50 ms after dismissal, restores full opacity and calls the listener's onDismiss.
 * Tapping a row reports an id and a name and dismisses, while tapping the outer layout only
 * dismisses. The public mList is both the adapter's data and the source for click lookups, so the
 * two must hold the same items in the same order.
 */
package io.zaltevia.valmeto.view.business.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FindChildClassifyModel;

import java.util.List;

public class DailyRecommendTypeSelect extends PopupWindow {

	private Activity mContext;
	private QuickAdapter<FindChildClassifyModel> mAdapter;
	public List<FindChildClassifyModel> mList;
	private String mClassifyId;
	private OnItemClickListener mListener;

	public DailyRecommendTypeSelect(Activity context, List<FindChildClassifyModel> list, String classifyId, OnItemClickListener listener) {
		mContext = context;
		mList = list;
		mListener = listener;
		mClassifyId = classifyId;
		initView();
		//其他设置
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//输入法弹出时调整窗口大小
		setFocusable(true);//pop窗体获取焦点，touch can work only after the pop window get focus
		setOutsideTouchable(true);//点击外边消失，touch can work initially.
		// 设置弹出窗体的背景
		setBackgroundDrawable(new BitmapDrawable());

		// Sets full opacity at construction, so the host window is not dimmed while this popup is
		// open.
		backgroundAlpha(1.0f, context);


		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						backgroundAlpha(1f, mContext);
						// onDismiss fires after the alpha reset, whichever way the popup closed:
						// item tap, outer layout tap or outside touch.
						if(mListener!=null) mListener.onDismiss();
					}
				}, 50);
			}
		});
	}

	private void initView() {
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_daily_recommend, null);
		setContentView(view);
		RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);

		recycler.setLayoutManager(new LinearLayoutManager(mContext));
		recycler.setAdapter(mAdapter = new QuickAdapter<FindChildClassifyModel>(mContext, R.layout.item_pop_daily_recommend) {
			@Override
			public void convert(BaseAdapterHelper helper, FindChildClassifyModel item) {
				// equals is called on mClassifyId, so it must be non-null whenever rows bind. The
				// divider is hidden only on the last row, measured against mList.size(): with 3
				// items it is hidden at position 2.
				helper.setText(R.id.txt_name, item.classifyName).setVisible(R.id.img_select, mClassifyId.equals(item.classifyId))
						.setTextColorRes(R.id.txt_name, mClassifyId.equals(item.classifyId) ? R.color.default_text : R.color.sub_default_text)
						.setVisible(R.id.line, helper.getAdapterPosition() != mList.size() - 1).getTextView(R.id.txt_name).getPaint().setFakeBoldText(mClassifyId.equals(item.classifyId));

			}
		});
		mAdapter.replaceAll(mList);

		view.findViewById(R.id.rel_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// Position 0 always reports an empty id, whatever its own classifyId is, while
				// every other row reports its own classifyId; the name always comes from the
				// tapped item. The dismiss that follows also triggers the delayed onDismiss
				// callback.
				if(mListener!=null) mListener.onItemClick(position == 0 ? "" : mList.get(position).classifyId, mList.get(position).classifyName);
				dismiss();
			}
		});

	}


	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}


	public interface OnItemClickListener {

		void onDismiss();

		void onItemClick(String id, String name);
	}


	public void setListener(OnItemClickListener listener) {
		mListener = listener;
	}
}
