/*
 * Hosts every screen as a fragment swapped into R.id.frament by show, which replaces whatever is
 * there. The first screen is picked only on a fresh start; after recreation the fragment manager
 * brings back the previous one. A window value of "orders", which LoginActivity copies from a
 * notification, is consumed here. It is cleared, then GetConf.getPost runs before OrdersFragment
 * is shown.
 */
package com.torvirex.catalogo;

import Connection.GetConf;

import Model.Variables;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Holds the screens in R.id.frament, opened from the options menu. It starts on the orders when a
 * push notification asked for them, else on HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            if (Variables.getWindow().equals("orders")) {
                // Cleared at once, so only this start goes to the orders and later fresh starts
                // open HomeFragment.
                Variables.setWindow("");
                GetConf.getPost(this);
                show(new OrdersFragment());
            } else {
                show(new HomeFragment());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item builds a new fragment, so reopening a screen starts it fresh rather than
        // resuming an earlier instance.
        switch (item.getItemId()) {
            case R.id.nav_home: show(new HomeFragment()); return true;
            case R.id.nav_products: show(new ListProductsFragment()); return true;
            case R.id.nav_promo: show(new ListProductsPromoFragment()); return true;
            case R.id.nav_orders: show(new OrdersFragment()); return true;
            case R.id.nav_par: show(new ParFragment()); return true;
            case R.id.nav_cxc: show(new CxcFragment()); return true;
            case R.id.nav_conf: show(new ConfigurationsFragment()); return true;
            case R.id.nav_contact: show(new ContactFragment()); return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frament, fragment).commit();
    }
}
