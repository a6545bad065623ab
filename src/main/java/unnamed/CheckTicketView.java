/*
 * Two-column grid listing passenger cells, with a full-width select-all row appended when there
 * are two or more passengers. initViews inflates the layout, sets up the grid with
 * SelectAllSpanSizeLookup and hands the pre-inflated select-all view to PassengerAdapter. The
 * presenter drives visibility and select-all state, while SelectAllCheckListener forwards user
 * toggles back to it. GridDividerDecoration draws 1px lines between the cells.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.didichuxing.sofa.R;

import java.util.List;

public class CheckTicketView extends RelativeLayout implements View.OnClickListener, BottomBarStateListener2 {
    Context context;
    private RecyclerView recyclerView;
    /**
     * layoutManager and adapter are read by SelectAllSpanSizeLookup, and selectAllListener and
     * context by SelectAllCheckListener, hence package visibility.
     */
    GridLayoutManager layoutManager;
    PassengerAdapter adapter;
    private View selectAllView;
    private LayoutInflater inflater;
    SelectAllListener selectAllListener;
    private AppCompatCheckBox selectAllCheckBox;
    private CompoundButton.OnCheckedChangeListener checkListener = new SelectAllCheckListener(this);

    private static TaggedLogger LOG = LoggerFactory2.getLogger(CheckTicketView.class.getSimpleName());

    public interface SelectAllListener {
        void onSelectAllChanged(boolean isChecked);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initViews() {
        inflater.inflate(R.layout.sofa_trip_check_ticket_list, this);
        recyclerView = (RecyclerView) findViewById(R.id.sofa_trip_check_ticket_passenger_recycler_view);
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new SelectAllSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        // Inflated once, with the RecyclerView as parent for layout params but not attached. The
        // adapter reuses this single view for the select-all item.
        selectAllView = inflater.inflate(R.layout.sofa_trip_check_ticket_list_item_select_all, recyclerView, false);
        selectAllCheckBox = (AppCompatCheckBox) selectAllView.findViewById(R.id.sofa_trip_check_ticket_select_all_check_box);
        selectAllCheckBox.setOnCheckedChangeListener(checkListener);
        selectAllCheckBox.setOnClickListener(this);
        // System click sounds are off here and in passenger rows, so only ClickSoundHelper's sound
        // plays.
        selectAllCheckBox.setSoundEffectsEnabled(false);
        adapter = new PassengerAdapter(context, selectAllView);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new GridDividerDecoration());
    }

    @Override
    public void onClick(View v) {
        if (v == selectAllCheckBox) {
            ClickSoundHelper.playClickSound();
        }
    }

    /**
     * initViews runs from the constructor, so the adapter exists before CheckTicketComponent calls
     * setPassengers or binds listeners.
     */
    public CheckTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void hide() {
        recyclerView.setVisibility(View.GONE);
    }

    public void showPassengers(boolean isAllPassengersChecked) {
        recyclerView.setVisibility(View.VISIBLE);
        refreshList();

        updateSelectAllState(isAllPassengersChecked);
    }

    public void updateSelectAllState(boolean allPassengersChecked) {
        LOG.debug("updateSelectAllButtonState allPassengersChecked: " + allPassengersChecked + " Button checked: " + selectAllCheckBox.isChecked());
        // Skipping an unchanged state avoids rewriting the label on every refresh.
        if (allPassengersChecked == selectAllCheckBox.isChecked()) {
            LOG.debug("updateSelectAllButtonState redundant state and return~");
        } else {
            // The listener is detached while the box is set programmatically; otherwise
            // SelectAllCheckListener would call onSelectAllChanged and overwrite every passenger's
            // checked flag. The label is set by hand because that listener normally does it.
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(allPassengersChecked);
            selectAllCheckBox.setText(allPassengersChecked ? context.getString(R.string.sofa_check_ticket_select_all_text_checked) : context.getString(R.string.sofa_check_ticket_select_all_text_normal));
            selectAllCheckBox.setOnCheckedChangeListener(checkListener);
        }
    }

    public void refreshList() {
        // Redraws every cell from the passengers' checked flags, which the presenter changes in
        // place.
        adapter.notifyDataSetChanged();
    }

    public void setPassengers(List<OrderSegment> passengers) {
        adapter.setPassengers(passengers);
    }

    public void setSelectAllButtonListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    public void setOnPassengerItemCheckStateChangedListener(CheckTicketListener listener) {
        adapter.setPassengerListener(listener);
    }

    class GridDividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * divider的高度
         */
        private int dividerSize = 1;

        private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private GridDividerDecoration() {
            dividerPaint.setColor(getResources().getColor(R.color.provider_color_e5));
        }

        /**
         * 绘制在 itemView之上.
         */
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            LOG.debug("onDrawOver");
            // Only grid layouts get dividers, since both helpers cast to GridLayoutManager to read
            // the span count.
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                drawHorizontalDividers(canvas, parent);
                drawVerticalDividers(canvas, parent);
            }
        }

        /**
         * 绘制水平分割线, top和bottom.
         */
        private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
            int parentLeft = parent.getPaddingLeft();
            int parentRight = parent.getMeasuredWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            int columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int top = parent.getPaddingTop();

            // One line is drawn along the top padding edge, then one under each child whose index
            // is a multiple of the span count, i.e. the first cell of each row. With two columns
            // that is children 0, 2 and 4. Indices are of attached children, not adapter
            // positions.
            canvas.drawRect(parentLeft, top, parentRight, top + dividerSize, dividerPaint);
            for (int childPosition = 0; childPosition < childCount; childPosition++) {
                View child = parent.getChildAt(childPosition);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                int bottom;
                if (childPosition % columnCount == 0) {
                    bottom = child.getBottom() + layoutParams.bottomMargin;
                    canvas.drawRect(parentLeft, bottom, parentRight, bottom + dividerSize,
                            dividerPaint);
                }
            }
        }

        /**
         * 绘制垂直分割线.
         */
        private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

            // When the last attached child is the select-all row, vertical lines stop at the
            // bottom of the cell before it so they do not cross that full-width row.
            if (parent.getChildCount() > 1 && parent.getChildAt(parent.getChildCount() - 1) == selectAllView) {
                View childView = parent.getChildAt(parent.getChildCount() - 2);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView
                        .getLayoutParams();
                bottom = childView.getBottom() + layoutParams.bottomMargin;
            }

            int columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int childCount = parent.getChildCount();

            for (int childPosition = 0; childPosition < childCount; childPosition++) {
                // Only first-row children supply x positions, and each line runs from top to the
                // bottom computed above. With two columns, lines sit at the right edges of
                // children 0 and 1.
                if (childPosition < columnCount) {
                    View child = parent.getChildAt(childPosition);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                            .getLayoutParams();
                    int left = child.getRight() + layoutParams.rightMargin;
                    canvas.drawRect(left, top, left + dividerSize, bottom, dividerPaint);
                }
            }
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            LOG.debug("getItemOffsets");
            // With no attached children, the offsets are left as they were passed in.
            if (parent.getChildCount() == 0) {
                return;
            }

            int columnCount = 0;
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            }

            if (columnCount > 0) {
                int childCount = parent.getChildCount();
                int childPos = parent.getChildAdapterPosition(view);
                // Every item gets a top gap for the horizontal line, and cells not in the last
                // column also get a right gap for the vertical one. With two columns, position 0
                // gets a right gap of 1 and position 1 gets none.
                if (childPos % columnCount < columnCount - 1) {
                    outRect.set(0, dividerSize, dividerSize, 0);
                } else {
                    outRect.set(0, dividerSize, 0, 0);
                }
            }
        }
    }
}
