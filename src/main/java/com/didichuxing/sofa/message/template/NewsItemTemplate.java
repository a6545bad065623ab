/*
 * Maps each message or push item template to the layout resource id returned by its own override
 * of the abstract getLayoutId.
 */
package com.didichuxing.sofa.message.template;

import com.didichuxing.sofa.R;

public enum NewsItemTemplate {

    NEWS_MUTIPART {
        @Override
        public int getLayoutId() {
            return R.layout.sofa_message_fragment_item;
        }
    },
    NEWS_SINGLE {
        @Override
        public int getLayoutId() {
            return R.layout.sofa_message_fragment__title_item;
        }
    },
    PUSH_SINGLE {
        @Override
        public int getLayoutId() {
            return R.layout.sofa_push_item_single;
        }
    },
    PUSH_MUTIPART {
        @Override
        public int getLayoutId() {
            return R.layout.sofa_push_item_news;
        }
    }, PUSH_MUTIPART_NOT_READ {
        @Override
        public int getLayoutId() {
            return R.layout.sofa_push_item_not_read;
        }
    }, PUSH_PAY {
        @Override
        public int getLayoutId() {
            return R.layout.sofa_push_item_pay;
        }
    };

    /**
     * Every constant must supply a body for this, so adding a constant without one does not
     * compile.
     */
    public abstract int getLayoutId();
}
