/*
 * Builds a two-entry enumeration by hand: SHAPE_POINT with value 0 and SHAPE_LINE with value 1.
 * Each constructor call registers its instance in the static values array at its index. The
 * convert methods scan that array by value or by name, so convert(1) and convert("SHAPE_LINE")
 * both return SHAPE_LINE.
 */
package nornefen;

import java.io.Serializable;

public final class ShapeType implements Serializable
{

	public static final int SHAPE_POINT_CODE = 0;
	public static final int SHAPE_LINE_CODE = 1;
	// Must be initialized before the instances below register themselves in it
	private static ShapeType values[] = new ShapeType[2];
	public static final ShapeType SHAPE_POINT = new ShapeType(0, 0, "SHAPE_POINT");
	public static final ShapeType SHAPE_LINE = new ShapeType(1, 1, "SHAPE_LINE");

	public int value()
	{
		return value;
	}

	public String toString()
	{
		return name;
	}

	/**
	 * Scans the array linearly. A value with no match trips the assertion when assertions are on
	 * and otherwise returns null.
	 */
	public static ShapeType convert(int value)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i].value() == value)
			{
				return values[i];
			}
		}

		assert false;
		return null;
	}

	/**
	 * Matches with case-sensitive String.equals, so a null or unknown name finds nothing.
	 */
	public static ShapeType convert(String name)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i].toString().equals(name))
			{
				return values[i];
			}
		}

		assert false;
		return null;
	}

	/**
	 * index selects the array slot and must be 0 or 1, since values has two entries. The empty
	 * string assigned first is immediately replaced by name.
	 */
	private ShapeType(int index, int value, String name)
	{
		this.name = new String();
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name;
	private int value;

}
