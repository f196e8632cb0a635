// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, this stub keeps Object's hashCode, so equal vectors may hash
 * differently.
 */
public class Vector implements Cloneable {
	protected double x;
	protected double y;
	protected double z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector add(Vector vec) {
		x += vec.x;
		y += vec.y;
		z += vec.z;
		return this;
	}

	public Vector subtract(Vector vec) {
		x -= vec.x;
		y -= vec.y;
		z -= vec.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	/**
	 * The angle to the other vector, in radians.
	 */
	public float angle(Vector other) {
		double dot = (x * other.x + y * other.y + z * other.z) / (length() * other.length());
		return (float) Math.acos(Math.max(-1, Math.min(1, dot)));
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public Vector normalize() {
		double length = length();
		return multiply(1 / length);
	}

	/**
	 * Equal when each coordinate differs by less than 0.000001.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Vector)) {
			return false;
		}
		Vector o = (Vector) obj;
		return Math.abs(x - o.x) < 1e-6 && Math.abs(y - o.y) < 1e-6 && Math.abs(z - o.z) < 1e-6;
	}

	@Override
	public Vector clone() {
		try {
			return (Vector) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
