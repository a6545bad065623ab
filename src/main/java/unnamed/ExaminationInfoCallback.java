package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.examination.rpc.pojo.ExaminationInfoResponse;

/**
 * The driver's latest examination: a paper to answer comes with its page (popup_url), which the
 * main screen shows in its H5 container.
 */
class ExaminationInfoCallback extends BaseRpcCallback<RpcResult<ExaminationInfoResponse>> {
    final SessionLifecycleHandler outer;

    ExaminationInfoCallback(SessionLifecycleHandler outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onRpcSuccess(Object call, RpcResult<ExaminationInfoResponse> response) {
        ExaminationInfoResponse exam = response == null ? null : response.getData();
        SessionLifecycleHandler.LOG.debug("requestExamination onRpcSuccess");
        if (exam != null && response.getErrorCode() == 0 && URLUtil.isNetworkUrl(exam.getPaperUrl())) {
            outer.activity.loadUrl(exam.getPaperUrl());
        }
    }
}
