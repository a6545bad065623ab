/*
 * Models four notification modes, each with an int code and a text label, as a hand-built enum.
 * Each constructor call records its instance in VALUES, and fromCode and fromLabel scan that array
 * for a match.
 */
package nornefen;

import java.io.Serializable;

/**
 * 推送类型
 */
public final class InformType implements Serializable
{
	/**
	 * 静默
	 */
	public static final int SLICENCE_CODE = 0;
	/**
	 * 只显示
	 */
	public static final int ONLY_SHOW_CODE = 1;
	/**
	 * 只播报
	 */
	public static final int ONLY_BROADCAST_CODE = 2;
	/**
	 * 显示+播报
	 */
	public static final int SHOW_AND_BROADCAST_CODE = 3;

	private InformType(final int index, final int code, final String label)
	{
		this.label = label;
		this.code = code;
		VALUES[index] = this;
	}

	/**
	 * For a code outside 0 to 3 this returns null, or throws AssertionError when assertions are
	 * enabled; fromLabel behaves the same for an unknown label.
	 */
	public static InformType fromCode(final int code)
	{
		for (int i = 0; i < VALUES.length; i++)
		{
			if (VALUES[i].getCode() == code)
			{
				return VALUES[i];
			}
		}
		assert false;
		return null;
	}

	public static InformType fromLabel(final String label)
	{
		for (int i = 0; i < VALUES.length; i++)
		{
			if (VALUES[i].toString().equals(label))
			{
				return VALUES[i];
			}
		}
		assert false;
		return null;
	}

	public int getCode()
	{
		return this.code;
	}

	@Override
	public String toString()
	{
		return this.label;
	}

	/**
	 * Must stay above the four constants, because field initializers run in text order and the
	 * constructor stores into this array.
	 */
	private static InformType[] VALUES = new InformType[4];
	private String label = new String();
	private int code;

	/**
	 * 静默
	 */
	public static final InformType SLICENCE = new InformType(0, SLICENCE_CODE, "SLICENCE");
	/**
	 * 只显示
	 */
	public static final InformType ONLY_SHOW = new InformType(1, ONLY_SHOW_CODE, "ONLY_SHOW");
	/**
	 * 只播报
	 */
	public static final InformType ONLY_BROADCAST = new InformType(2, ONLY_BROADCAST_CODE, "ONLY_BROADCAST");
	/**
	 * 显示+播报
	 */
	public static final InformType SHOW_AND_BROADCAST = new InformType(3, SHOW_AND_BROADCAST_CODE, "SHOW_AND_BROADCAST");
}
