/*
 * Shows the details of one book whose id arrives through createIntent. getData fetches the book
 * info on an io thread with a loading dialog, and initView fills the cover, texts and buy label.
 * initView also enables one icon for each content type present: 1 for article, 2 for audio, 3 for
 * video. Tapping an icon either opens the content detail, asks the user to log in, or opens
 * WebDetailActivity for request 999. A login success, or a return from request 999 with an
 * accepted result code, reloads the user and fetches the data again.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.BookInfoResponseModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.List;
import java.util.Map;

public class BookInfoActivity extends SkeletonUMBaseActivity {

    /**
     * The same string serves as the intent extra key and as the request parameter name in getData.
     */
    private static final String EXTRA_BOOK_ID = "bookId";

    @BindView(R.id.book_cover)
    public AppCompatImageView bookCover;
    @BindView(R.id.book_title)
    public AppCompatTextView bookTitle;
    @BindView(R.id.book_isbn)
    public AppCompatTextView bookIsbn;
    @BindView(R.id.book_author)
    public AppCompatTextView bookAuthor;
    @BindView(R.id.book_press)
    public AppCompatTextView bookPress;
    @BindView(R.id.book_des)
    public AppCompatTextView bookDes;
    @BindView(R.id.book_txt)
    public AppCompatImageView bookTxt;
    @BindView(R.id.book_audio)
    public AppCompatImageView bookAudio;
    @BindView(R.id.book_video)
    public AppCompatImageView bookVideo;
    @BindView(R.id.pay_btn)
    public AppCompatTextView payBtn;
    @BindView(R.id.title_view)
    public TitleView titleView;

    private int bookId;
    /**
     * Stays null until the first fetch succeeds. The pay and content click handlers check it
     * before use.
     */
    private BookInfoResponseModel bookInfo;

    public static Intent createIntent(Context context, int bookId) {
        Intent intent = new Intent(context, BookInfoActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        unbinder = ButterKnife.bind(this);
        titleView.setTitleText("书籍详情");
        titleView.showBackButton();
        // When the extra is missing, bookId falls back to 0, and that 0 is sent to the API.
        bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
        getData();
    }

    private void getData() {
        // just(1) only starts the chain. flatMap builds the token parameters and calls the API on
        // the io scheduler, and results are delivered on the main thread. doOnSubscribe shows the
        // loading dialog when the chain is subscribed, and doFinally hides it after success, error
        // or disposal.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BookInfoResponseModel>>() {
            @Override
            public Observable<BookInfoResponseModel> apply(Integer integer) throws Exception {
                Map<String, Object> params = buildTokenBasedParams();
                params.put(EXTRA_BOOK_ID, bookId);
                return AppApi.getBookInfo(getActivityContext(), params);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoadingDialog();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoadingDialog();
            }
        }).subscribe(new Consumer<BookInfoResponseModel>() {
            @Override
            public void accept(BookInfoResponseModel bookInfo) throws Exception {
                initView(bookInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the only feedback is a toast with the throwable's message, and bookInfo
                // keeps its earlier value.
                ShowToast.Short(getActivityContext(), throwable.getMessage());
            }
        });
    }

    private void initView(BookInfoResponseModel bookInfo) {
        this.bookInfo = bookInfo;
        AppCompatActivity activityContext = getActivityContext();
        // The cover is loaded with the error drawable as placeholder and fallback, and resized to
        // 106 by 150 dp converted to pixels.
        PicassoHandler.getInstance().load(activityContext, bookInfo.imageUrl, R.drawable.error_image).error(R.drawable.error_image)
            .resize(DensityUtil.dpToPx(activityContext, 106), DensityUtil.dpToPx(activityContext, 150)).into(bookCover);
        bookTitle.setText(bookInfo.title);
        bookDes.setText(bookInfo.summary);
        bookIsbn.setText("ISBN－" + bookInfo.isbn);
        bookAuthor.setText("作者－" + bookInfo.author);
        bookPress.setText("出版社－" + bookInfo.press);

        // All three icons are first reset to disabled, no-content images, so a refetch never
        // leaves stale state. For example, if contents holds only a type 2 entry, only the audio
        // icon ends up enabled.
        bookTxt.setEnabled(false);
        bookTxt.setImageResource(R.mipmap.no_article);
        bookAudio.setEnabled(false);
        bookAudio.setImageResource(R.mipmap.no_audio);
        bookVideo.setEnabled(false);
        bookVideo.setImageResource(R.mipmap.no_video);

        // buyWithPoint only changes the button label. The click still opens buyUrl either way.
        payBtn.setText(bookInfo.buyWithPoint ? "积分换书" : "立即购买");

        List<BookContentModel> contents = bookInfo.contents;
        if (contents != null) {
            for (BookContentModel content : contents) {
                // memberOnly picks the vip icon. Unknown types are ignored, and if a type appears
                // twice, the later entry's icon wins.
                switch (content.type) {
                    case 1:
                        bookTxt.setEnabled(true);
                        bookTxt.setImageResource(content.memberOnly ? R.mipmap.vip_article : R.mipmap.icon_article);
                        break;
                    case 2:
                        bookAudio.setEnabled(true);
                        bookAudio.setImageResource(content.memberOnly ? R.mipmap.vip_audio : R.mipmap.icon_audio);
                        break;
                    case 3:
                        bookVideo.setEnabled(true);
                        bookVideo.setImageResource(content.memberOnly ? R.mipmap.vip_video : R.mipmap.icon_video);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * These handlers pass the same type codes that initView switches on: 1, 2 and 3.
     */
    @OnClick(R.id.book_txt)
    public void onClickArticle() {
        onContentClick(1);
    }

    @OnClick(R.id.book_audio)
    public void onClickAudio() {
        onContentClick(2);
    }

    @OnClick(R.id.book_video)
    public void onClickVideo() {
        onContentClick(3);
    }

    @OnClick(R.id.pay_btn)
    public void onClickPay() {
        // Both events are recorded before the bookInfo check, so they fire even when no buy link
        // has loaded.
        CustomEventSender.saveBuyBookEvent(StringUtil.makeSafe(bookId));
        UBT.buyBook(bookId);
        // 书籍信息未加载成功时没有购买链接
        if (bookInfo != null) {
            WebViewHelper.launcher(bookInfo.buyUrl).launch(getActivityContext());
        }
    }

    /**
     * Acts on the first entry whose type matches and then breaks out of the loop. It does nothing
     * when bookInfo is null, contents is empty, or no entry matches.
     */
    private void onContentClick(int contentType){
        if (bookInfo != null) {
            List<BookContentModel> contents = bookInfo.contents;
            if (contents != null && !contents.isEmpty()) {
                for (BookContentModel bookContentModel : bookInfo.contents) {
                    if (bookContentModel.type == contentType) {
                        // A non-zero fragmentId opens the content detail screen as a 365-book
                        // project. This needs a network connection, and this screen finishes
                        // afterwards.
                        if (bookContentModel.fragmentId != 0) {
                            boolean netConnect = NetWorkUtils.isNetConnect(BookInfoActivity.this);
                            if (netConnect == false) {
                                Toast.makeText(BookInfoActivity.this, "当前没有网络哦", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            startActivity(new ContentDetailMultiIntent.Builder(BookInfoActivity.this)
                                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).putFragmentId(bookContentModel.fragmentId).createIntent());
                            finish();
                        } else {
                            UserBean userBean = UserService.getInstance().getUserBean();
                            // A user who is not logged in is sent to login, and loginSuccess later
                            // refetches the book.
                            if (!UserService.getInstance().isLoggedIn()) {
                                showLoginActivity();
                                return;
                            }
                            // Member-only content for a non-VIP user opens WebDetailActivity for
                            // request 999. In every other case, this branch does nothing.
                            if (bookContentModel.memberOnly && !userBean.getIs_vip().equals(Boolean.TRUE)) {
                                Intent intent = new Intent(BookInfoActivity.this, WebDetailActivity.class);
                                startActivityForResult(intent, 999);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * 登录成功的时候
     *
     * @param requestCode 请求码
     */
    @Override
    public void loginSuccess(int requestCode) {
        // After login, the user bean is reloaded before fetching again, so the member state used
        // by onContentClick is current.
        super.loginSuccess(requestCode);
        reloadUserBean();
        hideLoadingDialog();
        getData();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 999 counts here, and only with either the login provider's logout-success
        // code or 7790. Any other result leaves the screen unchanged.
        if (requestCode == 999 && (resultCode == LoginCompManager.getLoginDataProvider().getLoginOutSuccessResultCodeData() || resultCode == 7790)) {
            reloadUserBean();
            showLoadingDialog();
            getData();
        }
    }
}
