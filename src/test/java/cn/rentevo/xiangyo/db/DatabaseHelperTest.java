/*
 * Writes one LoginInfo through a DatabaseHelper and reads it back through a second helper on the
 * same Robolectric application, so the row has to outlive the helper that created it.
 */
package cn.rentevo.xiangyo.db;

import cn.rentevo.xiangyo.bean.LoginInfo;

import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The kept login: stored once, found by a later helper as SplashActivity reads it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Test
	public void keptLoginIsFoundByALaterQuery() throws Exception {
		LoginInfo info = new LoginInfo();
		info.setUserId("12");
		info.setMobile("13800000000");
		info.setNickName("旅行者");
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getLoginDao().create(info);

		Dao<LoginInfo, Integer> dao = new DatabaseHelper(RuntimeEnvironment.getApplication()).getLoginDao();
		List<LoginInfo> all = dao.queryForAll();
		// One row only: create inserts rather than replaces, so this needs an empty table at the
		// start.
		assertEquals(1, all.size());
		assertEquals("12", all.get(0).getUserId());
		assertEquals("旅行者", all.get(0).getNickName());
	}
}
