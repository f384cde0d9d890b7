/*
 * Produces random strings from a character pool, and random numbers and booleans.
 */
package com.ai.security.interfaces;

/**
 * 随机生成器。
 */
public interface IRandomizer {

	String getRandomString(int length);

	String getRandomString(int length, char[] characters);

	int getRandomInteger(int min, int max);

	int getRandomInteger(int length);

	long getRandomLong();

	boolean getRandomBoolean();
}
