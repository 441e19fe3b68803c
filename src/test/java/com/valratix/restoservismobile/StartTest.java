package com.valratix.restoservismobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valratix.restoservismobile.helper.AndroidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void startShowsLoginAndLoadsEverythingFromTheService() {
		startApp();
		assertEquals("Login", act.getCurrentFragment());
		assertEquals(3, LoginFragment.spinner.getCount());
		assertNotNull(AndroidHelper.getToken(act));
		assertEquals("Lezzet Sofrası Restoran", act.company.Name);
		assertEquals("Lezzet Sofrası Restoran", act.readOwnerCompany().Name);
		assertEquals(4, act.categories.size());
		assertEquals("Çorbalar", act.getSelectedCategory().Name);
		assertEquals(2, act.layoutList.size());
		assertTrue(act.selectedLayout == act.layoutList);
	}
}
