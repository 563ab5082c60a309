/*
 * Runs the merchant's wholesale order lookups against the BackendStub that StandIn starts. setUp
 * signs in, waits for the session, builds the core Dagger component over the Robolectric
 * application and the data component on top of it, then copies the session's access token into the
 * data preferences under idmAuthKey. Tests read orders either through VMOasis's LiveData or
 * straight from the repository's observable by blocking on its first emission. tearDown stops the
 * stub after each test.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem;
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderResponseModel;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.stub.BackendStub;

import id.aldelio.oasis.viewmodels.VMOasis;
import id.valrovan.core.ContextModule;
import id.valrovan.core.CoreComponent;
import id.valrovan.core.DaggerCoreComponent;
import id.valrovan.data.di.component.DaggerDataComponent;
import id.valrovan.data.di.component.DataComponent;
import id.valrovan.data.remote.oasis.OASISService;
import id.valrovan.data.repo.OasisRepositories;
import id.valrovan.data.repo.OrderStatusRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/**
 * The id.valrovan data library: its components built over the app's context, the merchant's
 * wholesale order statuses through OrderStatusRepo and IDMService, into VMOasis.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {
    private BackendStub stub;
    private CoreComponent core;
    private DataComponent data;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        StandIn.signIn("081234567890", "123456");
        // The token copy at the end of setUp reads SessionManager, so the sign-in must have
        // completed before it runs.
        StandIn.await(SessionManager::isLoggedIn);
        core = DaggerCoreComponent.builder().contextModule(new ContextModule(RuntimeEnvironment.getApplication())).build();
        // The data component is built from the core component, so core has to exist first.
        data = DaggerDataComponent.builder().coreComponent(core).build();
        // The repository's calls read this preference key; the last test overwrites it to see how
        // the server answers a token it doesn't know.
        data.getPref().putString("idmAuthKey", SessionManager.getAccessToken());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Turns alternating key and value arguments into a query map: ("page", "1", "count", "10")
     * gives {page=1, count=10}. A repeated key keeps its later value. No arguments give an empty
     * map. An odd count throws ArrayIndexOutOfBoundsException on the unpaired last key.
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            params.put(pairs[i], pairs[i + 1]);
        return params;
    }

    private List<HistoryOasisOrderItem> orders(String status, HashMap<String, String> params) {
        // blockingFirst waits for the repository's first emission, which makes the call
        // synchronous inside the test; the result is then unwrapped to its order list.
        return data.orderStatusRepo().getOrderStatus(status, params).blockingFirst().getData().getOrder();
    }

    @Test
    public void vmOasisGetsTheOrdersOfAStatusFromTheStandIn() throws Exception {
        VMOasis vm = new VMOasis(core.compositeDisposable(), new OasisRepositories(core.serviceHelper().createService(OASISService.class)));
        // Status "0", first page of ten orders.
        vm.getOrderHistories(data.orderStatusRepo(), "0", params("page", "1", "count", "10"));
        // The reply reaches the LiveData asynchronously, so the test waits until a value has been
        // posted.
        StandIn.await(() -> vm.getHistoryListData().getValue() != null);

        HistoryOasisOrderResponseModel reply = vm.getHistoryListData().getValue().getContentIfNotHandled();
        List<HistoryOasisOrderItem> orders = reply.getData().getOrder();
        assertEquals(2, orders.size());
        assertEquals("OAS2612010001", orders.get(0).getOrder_no());
        assertEquals(Integer.valueOf(735000), orders.get(1).getGrand_total());
        // getContentIfNotHandled hands the content out only once, so the second read of the same
        // event yields null.
        assertNull(vm.getHistoryListData().getValue().getContentIfNotHandled());
    }

    @Test
    public void ordersArePagedFilteredByNumberAndNeedTheMerchantsToken() {
        // With one order per page, page 2 holds the second order and page 3 lies past the end,
        // which comes back as an empty list rather than an error.
        assertEquals("OAS2612050003", orders("0", params("page", "2", "count", "1")).get(0).getOrder_no());
        assertEquals(0, orders("0", params("page", "3", "count", "1")).size());
        // The order_no filter matches on part of the number: "0002" finds one status-1 order and
        // "0001" finds none under that status.
        assertEquals("CV Sumber Rejeki", orders("1", params("order_no", "0002")).get(0).getSupplier_name());
        assertEquals(0, orders("1", params("order_no", "0001")).size());

        data.getPref().putString("idmAuthKey", "expired");
        // With a token the server doesn't recognise, the stream still emits, but the reply carries
        // no data.
        assertNull(data.orderStatusRepo().getOrderStatus("0", params()).blockingFirst().getData());
    }
}
