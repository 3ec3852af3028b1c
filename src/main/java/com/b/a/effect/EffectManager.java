/*
 * Maps game events to named particle effects and hands them out as stage actors. init loads every
 * name in effectNames from particle.atlas through GameAssets, then builds one ParticleEffectPool
 * per name, keyed by that name in pools. init must run before any obtain method, because pools is
 * null until then. Each public obtain method turns a game code into an index into effectNames, and
 * obtainEffect wraps a pooled instance in a PooledEffectActor at the given coordinates. Codes with
 * no mapping leave the name empty, and the method returns null.
 */
package com.b.a.effect;

import com.game.framework.GameAssets;
import com.game.cube.Cube;
import com.game.cube.CubeType;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import java.util.ArrayList;
import java.util.HashMap;

public final class EffectManager
{
	/**
	 * Order matters: every obtain method addresses entries by position, so inserting or reordering
	 * names changes which effect each code plays.
	 */
	public static String[] effectNames = new String[] {
			"CandyEaten_Orange", "CandyEaten_DeepYellow", "CandyEaten_Blue",
			"CandyEaten_Green", "CandyEaten_Purple", "heng", "shu", "shizi",
			"zhadan", "lihua", "jinguang", "EnargyFly", "alert", "invincible",
			"star", "star3", "star2", "hummer", "shikuai", "guandao", "alert2",
			"hummer_tukuai", "hummer_shikuai", "hummer_tiekuai",
			"hummer_candyBadCandy", "hummer_candyRed", "hummer_candyYellow",
			"hummer_candyBlue", "hummer_candyGreen", "hummer_candyPurple",
			"hummer_laser", "btnOutLine" };

	private static EffectManager instance;
	ArrayList effectList;
	private HashMap pools;

	private EffectManager()
	{
	}

	/**
	 * Creates the single instance on the first call, with no locking around the check.
	 */
	public static EffectManager getInstance()
	{
		if (instance == null)
			instance = new EffectManager();
		return instance;
	}

	/**
	 * Looks the pool up by name; a name that init did not load gives a null pool, and the obtain
	 * call then fails.
	 */
	private PooledEffectActor obtainEffect(String name, float x, float y)
	{
		ParticleEffectPool pool = (ParticleEffectPool) pools.get(name);
		return new PooledEffectActor(x, y, pool.obtain());
	}

	/**
	 * foodKind 0 to 4 picks effectNames[0] to [4], so 2 gives CandyEaten_Blue; any other value
	 * returns null.
	 */
	public final PooledEffectActor obtainCandyEatenEffect(int foodKind, float x, float y)
	{
		String name = "";
		switch (foodKind)
		{
		case 0:
			name = effectNames[0];
			break;
		case 1:
			name = effectNames[1];
			break;
		case 2:
			name = effectNames[2];
			break;
		case 3:
			name = effectNames[3];
			break;
		case 4:
			name = effectNames[4];
			break;
		}

		if (!name.equals(""))
			return obtainEffect(name, x, y);
		else
			return null;
	}

	/**
	 * BLOCK subtypes 1, 2, 3, 4 and 5 map to indices 23, 22, 21, 24 and 30, and FOOD subtypes 0 to
	 * 4 map to 25 to 29; other types or subtypes return null, which callers such as
	 * HummerStrikeAction pass on as is.
	 */
	public final PooledEffectActor obtainBlockEffect(Cube cube, float x, float y)
	{
		String name = "";
		if (cube.getType() == CubeType.BLOCK)
		{
			switch (cube.getSubType())
			{
			case 1:
				name = effectNames[23];
				break;
			case 2:
				name = effectNames[22];
				break;
			case 3:
				name = effectNames[21];
				break;
			case 4:
				name = effectNames[24];
				break;
			case 5:
				name = effectNames[30];
				break;
			}
		} else if (cube.getType() == CubeType.FOOD)
		{
			switch (cube.getSubType())
			{
			case 0:
				name = effectNames[25];
				break;
			case 1:
				name = effectNames[26];
				break;
			case 2:
				name = effectNames[27];
				break;
			case 3:
				name = effectNames[28];
				break;
			case 4:
				name = effectNames[29];
				break;
			}
		}

		if (!name.equals(""))
			return obtainEffect(name, x, y);
		else
			return null;
	}

	/**
	 * Index 1 to 4 selects effectNames[5] to [8]; index 4 is the one HummerStrikeAction plays on a
	 * hit.
	 */
	public final PooledEffectActor obtainSpecialEffect(int index, float x,
			float y)
	{
		String name = "";
		switch (index)
		{
		case 1:
			name = effectNames[5];
			break;
		case 2:
			name = effectNames[6];
			break;
		case 3:
			name = effectNames[7];
			break;
		case 4:
			name = effectNames[8];
			break;
		}

		if (!name.equals(""))
			return obtainEffect(name, x, y);
		else
			return null;
	}

	public final void init()
	{
		for (int i = 0; i < effectNames.length; i++)
		{
			GameAssets.getInstance().loadParticleEffect(effectNames[i],
					"particle.atlas");
		}

		pools = new HashMap();
		effectList = new ArrayList();
		for (int i = 0; i < effectNames.length; i++)
		{
			// Each pool starts with room for 5 instances and keeps at most 10 free ones, built
			// from the effect GameAssets loaded under that name.
			ParticleEffectPool pool = new ParticleEffectPool(GameAssets
					.getInstance().getParticleEffect(effectNames[i]), 5, 10);
			pools.put(effectNames[i], pool);
		}
	}

	/**
	 * Indexes effectNames directly, so index must be 0 to effectNames.length - 1 or the array
	 * access throws; no entry is empty, so every valid index yields an actor.
	 */
	public final PooledEffectActor obtainEffectByIndex(int index, float x, float y)
	{
		String name = effectNames[index];

		if (!name.equals(""))
			return obtainEffect(name, x, y);
		else
		{
			return null;
		}
	}
}
