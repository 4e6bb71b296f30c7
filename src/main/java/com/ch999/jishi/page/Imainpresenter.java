package com.ch999.jishi.page;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ch999.View.MDProgressDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishFileResponseData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.util.ImageData;
import com.ch999.util.ImageUtil;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter that passes every JishiControl reply to the IMainView. The view tells replies apart by
 * the first Success argument, which differs per method; for example the draft list uses 2, a
 * product by id uses 4 and the WeChat token uses 4.
 */
public class Imainpresenter {
    private IMainView view;
    private static final String TAG = "MainPresenter";

    public Imainpresenter(IMainView view) {
        this.view = view;
    }
    private MDProgressDialog dialog;//数据加载Dialog


    //设置提示页面静态数据
    public void IsEmpty(String[] ItemList) {
        // An empty array reports neither Success nor Failed. The first blank entry reports Failed
        // and stops the loop. Only when no entry is blank is Success(1, 0) sent. Elements must be
        // non-null, because equals is called on each one.
        if (ItemList.length > 0) {
            flage1 = true;
            for (String str : ItemList) {
                if (str.equals("")) {
                    view.Failed("不能为空");
                    flage1=false;
                    break;
                }

            }
            if (flage1)
                view.Success(1, 0);

        }

    }

    /**
     * Written and read only inside IsEmpty. It is reset on every non-empty call.
     */
    private boolean flage1 = false;

    /**
     * flage picks what happens after the draft is saved: 0 does nothing, 1 sends Success(1, 0), 2
     * opens the 3-1 page, 3 opens the 3-3 page and 4 sends Success(2, 0). Any other value reports
     * Failed. A null flage throws when the switch unboxes it.
     */
    public void GetsellerDraftProduct(Context context, final PublishDraftData draftData, final Integer flage) {
        JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                switch (flage) {
                    case 0:
                        break;
                    case 1://成功回调
                        view.Success(1, 0);
                        break;
                    case 2://承接保养3-1
                        // In case 2 the reply must be a numeric string. The id is written into
                        // draftData before it is passed on, so the next page receives the saved
                        // draft's id.
                        String id = (String) o;
                        draftData.setId(Integer.parseInt(id));
                        JumpStart.fabu_actionStart(context, draftData);
                        break;
                    case 3://承接保养3-3
                        JumpStart.fabuThree_actionStart(context, draftData);

                        break;
                    case 4://接单并发布
                        view.Success(2, 0);
                        break;

                    default://统一处理
                        view.Failed("不存在");
                        break;
                }

            }

            @Override
            public void onFail(String error) {
                view.Failed(error);

            }
        });
    }

    //承接保养4-3
    public void GetfetchDraftList(Context context) {

        JishiControl.fetchDraftList(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.Success(2, o);

            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });
    }

    //接单并发布
    public void GetMySellerGetProduct(Context context, PublishDraftData draftData) {
        // The product id is read from the draft, so draftData.getDraft() must be non-null.
        JishiControl.getMySellerGetProduct(context, draftData.getDraft().getProductId(), new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.Success(3, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });
    }

    //承接保养3-1
    public void GetfetchFeatureTag(final Context context) {

        JishiControl.fetchFeatureTag(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.Success(2, o);

            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });

    }

    //承接保养3-3
    public void GetMySellerGetProducts(final Context context, int id) {

        // Same request as GetMySellerGetProduct, but keyed by a plain id and answered with
        // Success(4, ...) instead of 3.
        JishiControl.getMySellerGetProduct(context, id, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                Logs.Debug("gg=========12");
                view.Success(4, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });

    }

    //获取经纬度名称
    public void GetBaiduAddressInfor(Context context, PublishDraftData draftData) {

        // jd and wd from the draft are sent as longitude and latitude. On failure only the code
        // "2" is sent, the same code as this method's Success.
        JishiControl.getBaiduAddressInfor(context, draftData.getDraft().getJd(), draftData.getDraft().getWd(), new DataResponse() {
            @Override
            public void onSucc(Object o) {

                view.Success(2, o);
            }

            @Override
            public void onFail(String error) {
                // The error text is dropped here.
                view.Failed("2");
            }
        });

    }

    //承接保养3-1
    public void GetBaiduAddressInforThreeOne(Context context, PublishDraftData draftData) {
        // Same request as GetBaiduAddressInfor, but the error text is passed through to Failed.
        JishiControl.getBaiduAddressInfor(context, draftData.getDraft().getJd(), draftData.getDraft().getWd(), new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.Success(2, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });

    }

    /*获取研机服务约定
             * */
    public void GetTermsOfYanjiService(final Context context) {

        JishiControl.getTermsOfYanjiService(context, new DataResponse() {


            @Override
            public void onSucc(Object o) {

                view.Success(1, o);
            }

            @Override
            public void onFail(String error) {
                // Failure codes "1" to "4" in these methods mirror each one's Success code.
                view.Failed("1");
            }
        });
    }

    /*获取微信信息
     * */
    public void GetWeiXinInfor(final Context context) {

        JishiControl.getWeiXinInfor(context, new DataResponse() {


            @Override
            public void onSucc(Object o) {

                view.Success(2, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed("2");
            }
        });
    }

    /*微信信息绑定
     * */
    public void BanWeiXinInfor
    (final Context context, String openid,
     String weixin_image,
     String nickName, String unionid) {

        JishiControl.
                banWeiXinInfor(context, openid, weixin_image, nickName, unionid, new DataResponse() {
                    public void onSucc(Object o) {

                        view.Success(3, o);
                    }

                    @Override
                    public void onFail(String error) {
                        view.Failed("3");
                    }
                });

    }

    /*微信获取token
     * */
    public void WeiChatToken(final Context context, String WX_APP_ID, String WX_SECRET, String WX_CODE) {

        JishiControl.
                weiChatToken(context, WX_APP_ID, WX_SECRET, WX_CODE, new DataResponse() {

                    @Override
                    public void onSucc(Object o) {
                        view.Success(4, o);
                    }

                    @Override
                    public void onFail(String error) {
                        view.Failed("4");
                    }
                });

    }

    /*接单并发布
     * */
    public void sellerSupplyProduct(final Context context, PublishDraftData draftData) {

        JishiControl.sellerSupplyProduct(context, draftData, new DataResponse() {


            @Override
            public void onSucc(Object o) {
                view.Success(5, o);

            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });


    }

    /*商品投诉接口
     * */
    public void PostSubmitComplaints(final Context context, int SellProductId, String Reason, String Remark, String fileids) {

        JishiControl.submitComplaints(context, SellProductId, Reason, Remark, fileids, new DataResponse() {

            @Override
            public void onSucc(Object o) {
                // Product complaints report Success(1, 0) and user complaints report Success(3,
                // 0). The reply body is not passed on in either case.
                view.Success(1, 0);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });
    }

    /*用户投诉接口
     * */
    public void PostSubmitComplaintsUser(final Context context, int BeReportedUserId, String Reason, String Remark, String fileids) {


        JishiControl.ReportUser(context, BeReportedUserId, Reason, Remark, fileids, new DataResponse() {

            @Override
            public void onSucc(Object o) {
                view.Success(3, 0);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });
    }


    /*文件上传（回调接口）
     * */
    public void PostUploadFiles(final Context context, int type, int linkId, List<String> imagePathList) {

        JishiControl.uploadFiles(context, type, linkId, imagePathList, new DataResponse() {

            @Override
            public void onSucc(Object o) {
                view.Success(2, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });
    }

    /*订单评价信息初始化
     * */
    public void GetEvaluateList(final Context context, Integer OrderId) {

        JishiControl.getEvaluateList(context, OrderId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.Success(2, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });

    }

    /*订单评价标签
     * */
    public void GetEvaluateLables(final Context context, int Type) {
        JishiControl.getEvaluateLables(context, Type, new DataResponse() {


            @Override
            public void onSucc(Object o) {
                view.Success(2, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });
    }

    public void PostOrderEvaluation(final Context context, int OrderId, int Type, String Tags, String Remark, String
            fileids) {
        JishiControl.postOrderEvaluation(context, OrderId, Type, Tags, Remark, fileids, new DataResponse() {

            @Override
            public void onSucc(Object o) {
                view.Success(1, o);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });

    }

    //商家修改订单价格(物流/快递)
    public void changeOrderPrice(Context context, Integer OrderId, String price, String postage) {

        JishiControl.changeOrderPrice(context, OrderId, price, postage, new DataResponse() {


            @Override
            public void onSucc(Object o) {
                view.Success(1, 0);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });

    }

    //提交订单物流信息
    public void submitOrderInfor(Context context, int OrderId, String deliveryNumber, String wuliuCompany) {

        JishiControl.submitOrderInfor(context, OrderId, deliveryNumber, wuliuCompany, new DataResponse() {


            @Override
            public void onSucc(Object o) {
                view.Success(1, 0);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });
    }

    //文件上传
    public void uploadFiles(final Integer flage, final Context context, final PublishDraftData draftData1, final List<Integer> picIds,
                            final List<String> imagePathList) {
        // Uploads as type 1, linked to the draft's id. On success the known picIds are appended to
        // the draft photos first, then the ids from the reply, and the draft is then saved with
        // flage. Example: picIds [5, 7] and reply "12,13" add photos 5, 7, 12, 13 in that order.
        JishiControl.uploadFiles(context, 1, draftData1.getId(), imagePathList, new DataResponse() {

            @Override
            public void onSucc(Object o) {
                PublishFileResponseData publishFileResponseData = (PublishFileResponseData) o;
                String fileids = publishFileResponseData.getFileIds();

                if (picIds.size() > 0) {
                    for (Integer id : picIds) {
                        PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                        photosBean.setId(id);
                        draftData1.getDraft().getPhotos().add(photosBean);
                    }
                }
                // fileIds is a comma-separated list of integers. An empty or non-numeric piece
                // throws NumberFormatException before the draft is saved.
                String[] _filedids = fileids.split(",");
                for (String id : _filedids) {
                    PublishDraftData.DraftBean.PhotosBean photosBean = new PublishDraftData.DraftBean.PhotosBean();
                    photosBean.setId(Integer.parseInt(id));
                    draftData1.getDraft().getPhotos().add(photosBean);
                }
//                保存草稿
                GetsellerDraftProduct(context, draftData1, flage);
            }

            @Override
            public void onFail(String error) {
                view.Failed(error);
            }
        });


    }

    //添加新增图片，同时保存草稿
    public void PublishAddImageSaveDraft(final int flage, final Context context, String etName,
                                         String etname1, final List<String> imagePathList, final Integer listSize,
                                         final List<Integer> picIds, final PublishDraftData draftData) {

        // Only flage 2 requires a title and at least four images; other values skip both checks.
        // (size - 4) < 0 means fewer than four images, e.g. 3.
        if (flage == 2 && Tools.isEmpty(etName)) {
            view.Failed("检查一下，是不是没填标题呀");
            return;

        } else {
            if (flage == 2 && (imagePathList.size() - 4) < 0) {
                view.Failed("至少需要上传四张图片！");
                return;
            }
        }
        // A null previous title becomes "" so the equals test below works.
        etname1 = TextUtils.isEmpty(etname1) ? "" : etname1;

        final int biaoshi = flage;
        // If the title changed and the image count still equals listSize, only the draft is saved
        // and no image is processed. The two comparisons are the same test. An unchanged title
        // always goes on to image processing.
        if (!etname1.equals(etName)) {
            draftData.getDraft().setName(etName);
            //标题有变化且图片数量未变时，只保存草稿
            if (imagePathList.size() == listSize && listSize == imagePathList.size()) {
                GetsellerDraftProduct(context, draftData, biaoshi);
                return;
            }
        }
        // Collects one path per image: compressed local copies, and remote URLs as they are. The
        // draft is saved or uploaded only when this list reaches imagePathList's size, so exactly
        // one branch fires, after the last item.
        final List<String> imagePathList_isnoyasuo = new ArrayList<>();
        Uri imagUri = Uri.parse("");
        ImageData imagedata = new ImageData();
        if (imagePathList.size() > 0) {
            for (String item : imagePathList) {
                if (item.startsWith("/")) {
                    File imgFile = new File(item);
                    imagUri = Uri.fromFile(imgFile);
                } else {
                    if (item.startsWith("file://") || item.startsWith("content://")) {
                        imagUri = Uri.parse(item);
                    }
                }
//图片上传之前对图片进行一次统一处理。即生成图片 缩略图    给接口传输更小尺寸的高效1图
                imagedata = new ImageData(imagUri);

                // http and https entries are not compressed; they are added unchanged.
                if (!(item.startsWith("https://") || item.startsWith("http://"))) {
                    compressImage_two(context, imagedata, new DataResponse() {
                        @Override
                        public void onSucc(Object o) {
                            // compressImage_two replies "path,result", and only the path part is
                            // kept.
                            String li = o.toString().split(",")[0];
                            imagePathList_isnoyasuo.add(li);
                            if (imagePathList.size() == imagePathList_isnoyasuo.size()) {
                                // After the last item: if picIds covers all listSize images, or
                                // picIds is shorter than listSize and matches the image count,
                                // only the draft is saved. Otherwise the collected paths are
                                // uploaded and the save follows. Example: listSize 5 with picIds 5
                                // and 5 images saves only; listSize 5 with picIds 4 and 6 images
                                // uploads.
                                if ((imagePathList_isnoyasuo.size() == listSize && picIds.size() == listSize)) {
                                    GetsellerDraftProduct(context, draftData, biaoshi);
                                    return;
                                } else {
                                    if (picIds.size() < listSize && imagePathList.size() == picIds.size()) {
                                        GetsellerDraftProduct(context, draftData, biaoshi);
                                        return;
                                    } else {
                                        uploadFiles(biaoshi, context, draftData, picIds, imagePathList_isnoyasuo);
                                        return;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            // A failure only shows a toast. The collected list then never reaches
                            // full size, so nothing is saved.
                            UITools.toastShowShort(context, error);
                        }
                    });
                } else {
                    imagePathList_isnoyasuo.add(item);
                    if (imagePathList.size() == imagePathList_isnoyasuo.size()) {
                        if ((imagePathList_isnoyasuo.size() == listSize && picIds.size() == listSize)) {
                            GetsellerDraftProduct(context, draftData, biaoshi);
                            return;
                        } else {
                            if (picIds.size() < listSize && imagePathList.size() == picIds.size()) {
                                GetsellerDraftProduct(context, draftData, biaoshi);
                                return;
                            } else {
                                uploadFiles(biaoshi, context, draftData, picIds, imagePathList_isnoyasuo);
                                return;
                            }
                        }
                    }
                }

            }
        }

    }

    //  保存草稿数据皆可用
    public void PublishSaveDraft(final int flage, final Context context, String etName,
                                 String draftproductname, final List<String> imagePathList,
                                 final Integer listSize, final List<Integer> picIds,
                                 final PublishDraftData draftData, Boolean bianji) {
        // A null previous name becomes "" so the equals test works.
        draftproductname = TextUtils.isEmpty(draftproductname) ? "" : draftproductname;
        final int biaoshi = flage;
        // Removes the "add" entry from the caller's own list. List.remove(Object) drops only the
        // first occurrence.
        if (imagePathList.contains("add"))
            imagePathList.remove("add");
        // When not editing, with the count equal to listSize and every image having an id, only a
        // changed name is saved. An unchanged name sends nothing. bianji must be non-null because
        // it is unboxed.
        if ((!bianji) && imagePathList.size() == listSize && listSize == picIds.size()) {
            if (!draftproductname.equals(etName)) {
                draftData.getDraft().setName(etName);
                GetsellerDraftProduct(context, draftData, biaoshi);
            }
        } else {
            // Same collection and save-or-upload decision as PublishAddImageSaveDraft, except that
            // errors are shown with showMsg.
            final List<String> imagePathList_isnoyasuo = new ArrayList<>();
//保存草稿
            Uri imagUri = Uri.parse("");
            ImageData imagedata = new ImageData();

            if (imagePathList.size() > 0) {
                for (String item : imagePathList) {
                    if (item.startsWith("/")) {
                        File imgFile = new File(item);
                        imagUri = Uri.fromFile(imgFile);
                    } else {
                        if (item.startsWith("file://") || item.startsWith("content://")) {
                            imagUri = Uri.parse(item);
                        }
                    }
//图片上传之前对图片进行一次统一处理。即生成图片 缩略图    给接口传输更小尺寸的高效1图
                    imagedata = new ImageData(imagUri);
                    if (!(item.startsWith("https://") || item.startsWith("http://"))) {
                        compressImage_two(context, imagedata, new DataResponse() {
                            @Override
                            public void onSucc(Object o) {
                                String li = o.toString().split(",")[0];
                                imagePathList_isnoyasuo.add(li);
                                if (imagePathList.size() == imagePathList_isnoyasuo.size()) {
                                    if ((imagePathList_isnoyasuo.size() == listSize && picIds.size() == listSize)) {
                                        GetsellerDraftProduct(context, draftData, biaoshi);
                                        return;
                                    } else {
                                        if (picIds.size() < listSize && imagePathList.size() == picIds.size()) {
                                            GetsellerDraftProduct(context, draftData, biaoshi);
                                            return;
                                        } else {
                                            uploadFiles(biaoshi, context, draftData, picIds, imagePathList_isnoyasuo);
                                            return;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                UITools.showMsg(context, error);
                            }
                        });
                    } else {
                        imagePathList_isnoyasuo.add(item);
                        if (imagePathList.size() == imagePathList_isnoyasuo.size()) {
                            if ((imagePathList_isnoyasuo.size() == listSize && picIds.size() == listSize)) {
                                GetsellerDraftProduct(context, draftData, biaoshi);
                                return;
                            } else {
                                if (picIds.size() < listSize && imagePathList.size() == picIds.size()) {
                                    GetsellerDraftProduct(context, draftData, biaoshi);
                                    return;
                                } else {
                                    uploadFiles(biaoshi, context, draftData, picIds, imagePathList_isnoyasuo);
                                    return;
                                }
                            }
                        }
                    }

                }
            } else {
                // With no images the draft is saved directly.
                GetsellerDraftProduct(context, draftData, biaoshi);
            }
        }
    }


    // 传递的普通图片——针对一个普通图片 上传
    public void compressImage(Context context, ImageData imagedata, final List<String> imagePathList, final DataResponse dr) {
        if (imagedata != null) {

            ImageUtil.lubanCompress(context, new File(imagedata.imgUri.getPath()),
                    new DataResponse() {
                        @Override
                        public void onSucc(Object o) {
                            File file = (File) o;
                            // The new path is inserted before the current last entry, so that
                            // entry stays last. An empty list gives index -1 and throws
                            // IndexOutOfBoundsException. A compression failure calls neither dr
                            // method.
                            imagePathList.add((imagePathList.size() - 1), file.getPath());
                            dr.onSucc(imagePathList);

                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
        }
    }

    // 传递的普通图片——针对一个普通图片 上传
    public void compressImage(Context context, ImageData imagedata, final DataResponse dr) {
        if (imagedata != null) {

            ImageUtil.lubanCompress(context, new File(imagedata.imgUri.getPath()),
                    new DataResponse() {
                        @Override
                        public void onSucc(Object o) {
                            File file = (File) o;
                            // Passes only the compressed file's path. A failure calls neither dr
                            // method.
                            dr.onSucc(file.getPath());
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
        }
    }


    // 传递的普通图片——针对一个普通图片 上传
    public void compressImages_tow(Context context, ImageData imagedata, final List<String> imagePathList, final DataResponse dr) {
        if (imagedata != null) {
            // The current time in milliseconds names the file, so two calls in the same
            // millisecond write the same file. The image is first scaled to the 400 by 400 bounds,
            // then read back from the app save path and compressed with Luban.
            String time1 = (new Date().getTime()) + ".jpg";
            imagedata.compress(context, 400, 400, time1);
            String filecompresspath = FileUtil.appSavePathFile(time1);
            File file = new File(filecompresspath);
            ImageUtil.lubanCompress(context, file,
                    new DataResponse() {
                        @Override
                        public void onSucc(Object o) {
                            File file = (File) o;
                            imagePathList.add((imagePathList.size() - 1), file.getPath());
                            dr.onSucc(imagePathList);

                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
        }
    }

    // 压缩单张图片，回调"压缩后路径,压缩结果"
    public void compressImage_two(Context context, ImageData imagedata, final DataResponse dr) {
        if (imagedata != null) {
            // Runs synchronously: it compresses to the 480 by 800 bounds, then calls dr.onSucc at
            // once with "savedPath,result". A null imagedata calls nothing.
            String time1 = (new Date().getTime()) + ".jpg";
            String btm = imagedata.compress(context, 480, 800, time1);
            Logs.Debug("gg==========btm=====" + btm);
            String filecompresspath = FileUtil.appSavePathFile(time1);
            dr.onSucc(filecompresspath + "," + btm);
        }
    }


//清除文件缓存
    public void deleteFilesByDirectory(File directory) {
        // Deletes only direct children, and the results of delete are ignored. A non-empty
        // subdirectory is not removed.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
