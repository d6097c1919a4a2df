/*
 * Shows one order as a vertical list with a header row, one row per purchased product, and a
 * footer with the order number, totals, payment and coupon details. launch passes the order id and
 * product type as extras, and onCreate reads them, creates the presenter, adapter and views, then
 * asks the presenter for the order when the network is connected. The presenter reports back
 * through onGetOrderDetailSuccess, which expands the single order model into typed copies for the
 * adapter. The adapter's convert sends each copy to a bind method chosen by model type, and that
 * method picks its product by adapter position minus one. The presenter also drives the progress
 * dialog and failure toasts through the view interface.
 */
package io.zaltevia.valmeto.invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.invoice.data.OrderDetailModel;
import io.zaltevia.valmeto.invoice.data.OrderDetailTypeSupport;
import io.zaltevia.valmeto.invoice.data.ProductModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class OrderDetailActivity extends SkeletonUMBaseActivity implements InvoiceContract.OrderDetail.OrderDetailView {
    /**
     * Intent extra key for the order id; initIntent closes the screen when it is absent.
     */
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Intent extra key for the product type passed to the presenter; it is read as 0 when absent.
     */
    public static final String PRODUCT_TYPE = "PRODUCT_TYPE";

    @BindView(R.id.tv_order_detail_title)
    public TitleView mTitleView;
    @BindView(R.id.rv_order_detail_content)
    public RecyclerView mOrderDetailContent;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    private MultiQuickAdapter<OrderDetailModel> adapter;
    private OrderDetailPresenterImpl mPresenter;
    /**
     * Stays 0 until initIntent reads the extra, and stays 0 if the extra was missing.
     */
    private long mOrderId = 0L;
    private int mProductType;

    /**
     * Progress dialog created by showDialogView and set back to null by hideDialogView, so a later
     * hide with no open dialog does nothing.
     */
    private ProgressDialog mSpinner;
    /**
     * Created lazily by addDisposable and disposed in onDestroy through clearDisposable.
     */
    public CompositeDisposable compositeDisposable;

    /**
     * Builds the explicit intent for this screen, so callers need not know the extra keys.
     */
    public static void launch(Context context, long orderId, int productType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);

        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(PRODUCT_TYPE, productType);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        unbinder = ButterKnife.bind(this);

        initIntent();
        initTitle();
        initPresenter();
        initAdapter();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing after super.onDestroy stops any registered Rx work from reaching this
        // destroyed activity.
        clearDisposable();
    }

    /**
     * Also the retry path of the load-failed view, so it re-checks the connection on every attempt
     * rather than trusting the first result.
     */
    private void initData() {
        // Offline, the failure view is shown and no request is made; the list is left as it was.
        if (!NetWorkUtils.isNetConnect(getActivityContext()))
            mLoadFailedView.setVisibility(View.VISIBLE);
        else {
            mLoadFailedView.setVisibility(View.GONE);
            mPresenter.onGetOrderDetail(mOrderId, mProductType);
        }
    }

    /**
     * Builds the multi-type adapter whose convert routes each row by the model type set in
     * onGetOrderDetailSuccess.
     */
    private void initAdapter() {
        mOrderDetailContent.setLayoutManager(new LinearLayoutManager(this));

        (adapter = new MultiQuickAdapter<OrderDetailModel>(this, new OrderDetailTypeSupport()) {
            @Override
            public void convert(BaseAdapterHelper helper, OrderDetailModel item) {
                // Every product row is a full copy of the order, so the handlers subtract 1 for
                // the header at position 0 to get the product index. Example: with two products
                // the rows are header 0, products 1 and 2, footer 3, so row 2 binds
                // products.get(1).
                switch (item.getModelType()) {
                    case 1:
                        bindHeader(helper, item);
                        break;

                    case 2:
                        bindFooter(helper, item);
                        break;

                    case 14:
                        bindEBook(helper, item, helper.getAdapterPosition() - 1);
                        break;

                    case 13:
                        bindCard(helper, item, helper.getAdapterPosition() - 1);
                        break;

                    case 10:
                        bindVip(helper, item, helper.getAdapterPosition() - 1);
                        break;

                    case 16:
                        bindCamp(helper, item, helper.getAdapterPosition() - 1);
                        break;

                    // Types 12 and 21 share the single-book layout and binding.
                    case 12:
                    case 21:
                        bindSingleBook(helper, item, helper.getAdapterPosition() - 1);
                        break;

                    case 20:
                        bindChargeCoin(helper, item, helper.getAdapterPosition() - 1);
                        break;

                    case 11:
                        bindKnowledgeShop(helper, item, helper.getAdapterPosition() - 1);
                        break;
                    case 15:
                        bindThemePackage(helper, item, helper.getAdapterPosition() - 1);
                        break;
                    case 22:
                        bindFeiFanAlbum(helper, item, helper.getAdapterPosition() - 1);
                        break;
                    case 24:
                        bindFeifanVip(helper, item, helper.getAdapterPosition() - 1);
                        break;
                    case 23:
                        bindJointMember(helper, item, helper.getAdapterPosition() - 1);
                        break;
                    // Any other type binds nothing and leaves the row's views as inflated or
                    // recycled.
                    default:
                        break;
                }
            }
        }).setLoadingLayoutShowStatus(1);
    }

    private void bindHeader(BaseAdapterHelper helper, OrderDetailModel item) {

    }

    /**
     * Binds an ebook product row: the cover is loaded only when an icon URL is present, and the
     * cost line shows the unit price passed through NumberUtil.trimUselessZero, then the count.
     */
    private void bindEBook(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        // Returns early when the header offset points past the product list, leaving the row
        // unbound.
        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        // A null entry in the product list is skipped without touching the row.
        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_ebook_cover));

        helper.setText(R.id.item_order_detail_ebook_title, productModel.getProductName())
                .setText(R.id.item_order_detail_ebook_total_cost
                        , String.format(Locale.getDefault(), "¥%s × %d份"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice()), productModel.getCount()));
    }

    /**
     * Same steps as bindEBook, applied to the single-book view ids.
     */
    private void bindSingleBook(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_single_book_cover));

        helper.setText(R.id.item_order_detail_single_book_title, productModel.getProductName())
                .setText(R.id.item_order_detail_single_book_total_cost
                        , String.format(Locale.getDefault(), "¥%s × %d份"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice()), productModel.getCount()));
    }

    /**
     * Same steps as bindEBook, applied to the knowledge-shop view ids.
     */
    private void bindKnowledgeShop(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_knowledge_shop_cover));

        helper.setText(R.id.item_order_detail_knowledge_shop_title, productModel.getProductName())
                .setText(R.id.item_order_detail_knowledge_shop_total_cost
                        , String.format(Locale.getDefault(), "¥%s × %d份"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice()), productModel.getCount()));
    }

    /**
     * Binds the same vip view ids as bindVip and adds a validity line built from the start and end
     * times formatted with dots.
     */
    private void bindFeifanVip(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_vip_cover));

        helper.setText(R.id.item_order_detail_vip_title, productModel.getProductName())
                .setText(R.id.item_order_detail_vip_time, String.format(Locale.getDefault(), "有效期：%s 到 %s"
                        , CalendarUtils.getFormatTimeByDot(Long.valueOf(productModel.getVipStartTime()))
                        , CalendarUtils.getFormatTimeByDot(Long.valueOf(productModel.getVipEndTime()))))
                .setText(R.id.item_order_detail_vip_total_cost
                        , String.format(Locale.getDefault(), "¥%s × %d份"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice()), productModel.getCount()));
    }

    /**
     * Binds a VIP product: cover, name, a validity range from the start and end times, and the
     * price-by-count line.
     */
    private void bindVip(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_vip_cover));

        helper.setText(R.id.item_order_detail_vip_title, productModel.getProductName())
                .setText(R.id.item_order_detail_vip_time, String.format(Locale.getDefault(), "有效期：%s 到 %s"
                        , CalendarUtils.getFormatTimeByDot(Long.valueOf(productModel.getVipStartTime()))
                        , CalendarUtils.getFormatTimeByDot(Long.valueOf(productModel.getVipEndTime()))))
                .setText(R.id.item_order_detail_vip_total_cost
                        , String.format(Locale.getDefault(), "¥%s × %d份"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice()), productModel.getCount()));
    }

    /**
     * A recharge row shows only the recharge amount, with no cover, name or price.
     */
    private void bindChargeCoin(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        helper.setText(R.id.item_order_detail_charge_desc
                , String.format(Locale.getDefault(), "充值金额：%d智慧币"
                        , productModel.getRechargeFee()));
    }

    /**
     * Binds a card product; the description joins the VIP amount, the unit text and the literal
     * suffix VIP, with nothing between them.
     */
    private void bindCard(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_card_cover));

        helper.setText(R.id.item_order_detail_card_title, productModel.getProductName())
                .setText(R.id.item_order_detail_card_desc
                        , productModel.getVipAmount() + productModel.getVipUnit() + "VIP")
                .setText(R.id.item_order_detail_card_total_cost
                        , String.format(Locale.getDefault(), "¥%s × %d份"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice()), productModel.getCount()));
    }

    /**
     * Binds a camp product. The cost line shows the unit price alone with no count, and the
     * opening date is written only when extended info exists; otherwise that view keeps whatever
     * text it already had.
     */
    private void bindCamp(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_camp_cover));

        ProductModel.ExtendsInfo extendsInfo = productModel.getExtendsInfo();

        if (null != extendsInfo) {
            // This String.format call takes no Locale, so it uses the default locale.
            helper.setText(R.id.item_order_detail_camp_opening_time, String.format("开营日期：%s", extendsInfo.getOpeningTimeStr()));
        }

        helper.setText(R.id.item_order_detail_camp_title, productModel.getProductName())
                .setText(R.id.item_order_detail_camp_total_cost
                        , String.format(Locale.getDefault(), "¥%s"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice())));


    }

    /**
     * Binds the footer from the order-level fields of the copied model, filling a nested
     * order-number list, the amounts, the time, the payment method, the status, the coupon and VIP
     * discount lines, and the copy-number action.
     */
    private void bindFooter(BaseAdapterHelper helper, OrderDetailModel item) {
        if (item == null)
            return;

        List<String> orderNumberList = new ArrayList<>();

        // 订单号
        String orderNumber = item.getOrderNumber();

        // A comma-separated order number becomes one row per part. Example: A1,B2 gives two rows.
        // Any other value, even null or empty, becomes a single row.
        if (StringUtil.isNotEmpty(orderNumber) && orderNumber.contains(","))
            orderNumberList = Arrays.asList(orderNumber.split(","));
        else orderNumberList.add(orderNumber);

        // The nested list gets a new layout manager and a new adapter on every footer bind.
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.item_order_detail_number_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        BaseQuickAdapter<String, BaseAdapterHelper> adapter = new QuickAdapter<String>(getApplicationContext(), R.layout.item_order_number) {
            @Override
            public void convert(BaseAdapterHelper helper, String item) {
                TextView textView = helper.getTextView(R.id.item_order_number_tv_order_number_text);

                // The label is shown only beside the first number. Later rows use INVISIBLE rather
                // than GONE, so the label keeps its space and the numbers stay aligned.
                if (helper.getAdapterPosition() == 0) {
                    textView.setVisibility(View.VISIBLE);
                } else
                    textView.setVisibility(View.INVISIBLE);
                helper.setText(R.id.item_order_number_tv_number, item);
            }
        };
        recyclerView.setAdapter(adapter);
        // replaceAll only reads the list, so the fixed-size list from Arrays.asList is enough
        // here.
        adapter.replaceAll(orderNumberList);

        //优惠券信息
        boolean isCouponVisible = StringUtil.isNotEmpty(item.getCutMoney()) && !"0".equals(item.getCutMoney());
        // 实付
        helper.setText(R.id.item_order_detail_total
                , String.format(Locale.getDefault(), "¥%s"
                        , NumberUtil.trimUselessZero(item.getTotalFee())))
                .setText(R.id.item_order_detail_payment
                        , String.format(Locale.getDefault(), "实付：¥%s"
                                , NumberUtil.trimUselessZero(item.getActualFee())))
                .setText(R.id.item_order_detail_time
                        , "下单时间：" + CalendarUtils.getFormatTimeByDotAndColon(Long.valueOf(item.getCreateTime())))
                .setText(R.id.item_order_detail_method, "支付方式：" + item.getOrderTypeName())
                .setVisible(R.id.item_order_detail_status, StringUtil.isNotEmpty(item.getOrderStatus()))
                .setText(R.id.item_order_detail_status, "订单状态：" + item.getOrderStatus())
                .setVisible(R.id.tv_coupon_des, isCouponVisible)
                .setVisible(R.id.tv_coupon_price, isCouponVisible);
        // The coupon line shows only when the cut money string is non-empty and not exactly 0; it
        // is printed as given, with no trimming.
        if (isCouponVisible) {
            helper.setText(R.id.tv_coupon_price, String.format(Locale.getDefault(), "-¥%s", item.getCutMoney()));
        }

        // The VIP discount line shows only for a positive sales fee; otherwise it is hidden, so a
        // recycled row does not keep an old value.
        if (item.getSalesFee() > 0)
            helper.setText(R.id.item_order_detail_discount
                    , String.format(Locale.getDefault(), "VIP已优惠¥%s", NumberUtil.trimUselessZero(item.getSalesFee())))
                    .setVisible(R.id.item_order_detail_discount, true);
        else helper.setVisible(R.id.item_order_detail_discount, false);


        // The listener captures this footer's item, so it copies the number of the order that was
        // bound. String.valueOf turns a null order number into the text null.
        helper.setOnClickListener(R.id.item_order_detail_func_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                io.zaltevia.baselibrary.utils.TextUtils.copyText(getActivityContext(), String.valueOf(item.getOrderNumber()));

                ShowToast.Short(getActivityContext(), "订单号" + item.getOrderNumber() + "已复制到剪切板");
            }
        });
    }

    /**
     * When the order-id extra is missing, finish only schedules closing; the rest of onCreate
     * still runs with mOrderId left at 0.
     */
    private void initIntent() {
        if (getIntent().hasExtra(ORDER_ID)) {
            mOrderId = getIntent().getLongExtra(ORDER_ID, 0L);
        } else {
            finish();
            ShowToast.Short(this, "订单id出现问题");
        }

        // Read whether or not the order id was present; it defaults to 0.
        mProductType = getIntent().getIntExtra(PRODUCT_TYPE, 0);
    }

    private void initTitle() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("订单详情");
    }

    private void initView() {
        // Sets the layout manager a second time, after initAdapter, then attaches the adapter that
        // initAdapter built.
        mOrderDetailContent.setLayoutManager(new LinearLayoutManager(this));
        mOrderDetailContent.setAdapter(adapter);

        // 重新加载
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                initData();
            }
        });
    }

    private void initPresenter() {
        // The presenter holds this activity as its view and calls back into the show, hide,
        // success and failure methods.
        mPresenter = new OrderDetailPresenterImpl(this);
    }

    @SuppressWarnings("unused")
    public void addDisposable(@NonNull Disposable... disposables) {
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        for (Disposable d : disposables) {
            compositeDisposable.add(d);
        }
    }

    /**
     * After dispose the composite is not replaced, so RxJava disposes anything added to it later
     * right away.
     */
    public void clearDisposable() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    @Override
    public void hideDialogView() {
        // Dismisses and clears the dialog, so a repeat call or one with no open dialog is a no-op.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    @Override
    public void onGetOrderDetailFailed(String message) {
        ShowToast.Short(this, message);
    }

    /**
     * Binds an album row into the theme-package layout. The icon field is treated as text such as
     * ["a","b","c"]: quotes and brackets are removed and the rest is split on commas into a, b and
     * c.
     */
    private void bindFeiFanAlbum(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (productModel.getProductIcon() != null) {
            String[] bookItemBeanlist = productModel.getProductIcon().replace("\"", "").
                    replace("[", "").replace("]", "").split(",");

            // The three image slots are filled only when at least three parts exist; with fewer,
            // the images are left untouched.
            if (3 <= bookItemBeanlist.length) {
                // An empty part gets the placeholder drawable directly; Picasso also shows it
                // while loading and on error.
                if (StringUtil.isNotEmpty(bookItemBeanlist[0])) {
                    Picasso.get().load(bookItemBeanlist[0])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.<ImageView>getImageView(R.id.item_order_detail_theme_package_iv_img1));
                } else {
                    helper.getImageView(R.id.item_order_detail_theme_package_iv_img1)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(bookItemBeanlist[1])) {
                    Picasso.get()
                            .load(bookItemBeanlist[1])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.<ImageView>getImageView(R.id.item_order_detail_theme_package_iv_img2));
                } else {
                    helper.getImageView(R.id.item_order_detail_theme_package_iv_img2)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(bookItemBeanlist[2])) {
                    Picasso.get()
                            .load(bookItemBeanlist[2])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.<ImageView>getImageView(R.id.item_order_detail_theme_package_iv_img3));
                } else {
                    helper.getImageView(R.id.item_order_detail_theme_package_iv_img3)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }

            }
        }
        // The album reuses the package title view, clears the count text and hides the arrow that
        // the theme-package row uses.
        helper.setText(R.id.item_order_detail_theme_package_tv_theme_package_title, productModel.getProductName())
                .setText(R.id.item_order_detail_theme_package_tv_number, "")
                .setVisible(R.id.iv_arrow, false);
    }

    /**
     * Binds a theme package from the product's package info; with no package info the row is left
     * unbound.
     */
    private void bindThemePackage(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel.PackageInfo packageInfo = products.get(adapterPosition).getPackageInfo();

        if (packageInfo == null) {
            return;
        }
        final RelativeLayout rl_img1 =
                helper.getConvertView().findViewById(R.id.item_order_detail_theme_package_rl_img1);
        final RelativeLayout rl_img2 =
                helper.getConvertView().findViewById(R.id.item_order_detail_theme_package_rl_img2);

        // Icon type 1 shows the three-image group from the icon array, and any other type shows
        // the single iconSpec image; the unused group is set to GONE.
        if (1 == packageInfo.getIconType()) {
            rl_img1.setVisibility(View.GONE);
            rl_img2.setVisibility(View.VISIBLE);

            // The three icons are loaded only when the array exists and has at least three
            // entries.
            if (packageInfo.getIcons() != null && 3 <= packageInfo.getIcons().length) {
                if (StringUtil.isNotEmpty(packageInfo.getIcons()[0])) {
                    Picasso.get().load(packageInfo.getIcons()[0])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.<ImageView>getImageView(R.id.item_order_detail_theme_package_iv_img1));
                } else {
                    helper.getImageView(R.id.item_order_detail_theme_package_iv_img1)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(packageInfo.getIcons()[1])) {
                    Picasso.get().load(packageInfo.getIcons()[1])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.<ImageView>getImageView(R.id.item_order_detail_theme_package_iv_img2));
                } else {
                    helper.getImageView(R.id.item_order_detail_theme_package_iv_img2)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(packageInfo.getIcons()[2])) {
                    Picasso.get().load(packageInfo.getIcons()[2])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.<ImageView>getImageView(R.id.item_order_detail_theme_package_iv_img3));
                } else {
                    helper.getImageView(R.id.item_order_detail_theme_package_iv_img3)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }

            }
        } else {
            rl_img1.setVisibility(View.VISIBLE);
            rl_img2.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(packageInfo.getIconSpec())) {
                Picasso.get().load(packageInfo.getIconSpec())
                        .error(R.drawable.bg_ebook_empty_img)
                        .placeholder(R.drawable.bg_ebook_empty_img)
                        .into(helper.<ImageView>getImageView(R.id.item_order_detail_theme_package_iv_default_img));
            } else {
                helper.getImageView(R.id.item_order_detail_theme_package_iv_default_img)
                        .setImageResource(R.drawable.bg_ebook_empty_img);
            }
        }
        // The count line joins the all_total string, the total count and the volume string.
        helper.setText(R.id.item_order_detail_theme_package_tv_theme_package_title, packageInfo.getTitle())
                .setText(R.id.item_order_detail_theme_package_tv_theme_package_subtitle, packageInfo.getSubTitle())
                .setText(R.id.item_order_detail_theme_package_tv_number,
                        getResources().getString(R.string.all_total) + packageInfo.getTotalCount()
                                + getResources().getString(R.string.volume));

        // Tapping the count opens a popup list of the package's ebooks, placed at the bottom
        // relative to the title view; a null or empty list does nothing.
        helper.getConvertView().findViewById(R.id.item_order_detail_theme_package_ll_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packageInfo.getEbookList() == null || packageInfo.getEbookList().size() == 0) {
                    return;
                }
                EbookProviderManager.getEbookMethodProvider().showPayEBookListPopup(
                        OrderDetailActivity.this
                        , mTitleView
                        , Gravity.BOTTOM
                        , 0
                        , 0,
                        packageInfo.getEbookList());
            }
        });
    }

    /**
     * Binds a joint-member product into the vip layout, putting the status description where VIP
     * rows show the validity dates; it is an empty string when there is no extended info.
     */
    private void bindJointMember(BaseAdapterHelper helper, OrderDetailModel item, int adapterPosition) {
        List<ProductModel> products = item.getProducts();

        if (adapterPosition >= products.size())
            return;

        ProductModel productModel = products.get(adapterPosition);

        if (productModel == null)
            return;

        if (!TextUtils.isEmpty(productModel.getProductIcon()))
            Picasso.get().load(productModel.getProductIcon())
                    .into(helper.<ImageView>getImageView(R.id.item_order_detail_vip_cover));

        ProductModel.ExtendsInfo extendsInfo = productModel.getExtendsInfo();

        String statusDesc = "";

        if (null != extendsInfo) {
            statusDesc = extendsInfo.getStatusDesc();
        }

        helper.setText(R.id.item_order_detail_vip_title, productModel.getProductName())
                .setText(R.id.item_order_detail_vip_time, statusDesc)
                .setText(R.id.item_order_detail_vip_total_cost
                        , String.format(Locale.getDefault(), "¥%s × %d份"
                                , NumberUtil.trimUselessZero(productModel.getUnitPrice()), productModel.getCount()));
    }

    @Override
    public void showDialogView(String message) {
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        // Set after show, so the user can dismiss the dialog with back.
        mSpinner.setCancelable(true);
    }

    @Override
    public void onGetOrderDetailSuccess(OrderDetailModel orderDetailModel) {
        if (orderDetailModel == null)
            return;

        List<OrderDetailModel> list = new ArrayList<>();

        list.add(OrderDetailModel.copyWithType(orderDetailModel, 1));

        // Every product copy takes its type from the order's English product type name, not from
        // the product, so all products in an order bind the same way; the loop only sets how many
        // rows there are.
        for (ProductModel productModel : orderDetailModel.getProducts()) {
            list.add(OrderDetailModel.copyWithType(orderDetailModel
                    , OrderDetailModel.getTypeCompareWithEn(orderDetailModel.getProductTypeNameEn())));
        }

        list.add(OrderDetailModel.copyWithType(orderDetailModel, 2));

        adapter.addAll(list, false);
    }
}
