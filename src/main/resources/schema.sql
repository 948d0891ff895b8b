-- Report store and the demand, supply and refer-and-earn stores it reads, in one database.
-- Run on every start, so every statement may run again. Times are epoch milliseconds, values INR.

-- Report store
CREATE TABLE IF NOT EXISTS rm (
    id INT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(255),
    phone_number VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS tsm (
    id INT PRIMARY KEY,
    code VARCHAR(32) NOT NULL,
    name VARCHAR(255),
    phone_number VARCHAR(32) NOT NULL,
    rm_id INT,
    rm_code VARCHAR(32),
    latitude DOUBLE,
    longitude DOUBLE
);

CREATE TABLE IF NOT EXISTS fos (
    id INT PRIMARY KEY,
    phone_number VARCHAR(32) NOT NULL,
    tsm_id INT,
    tsm_code VARCHAR(32)
);

-- The fallback heads of users with no TSM of their own (TsmConstant.OTH1_ID, RmConstant.OTHRM1_ID)
INSERT IGNORE INTO rm (id, code, name, phone_number) VALUES (1, 'OTHRM1', 'Others', '');
INSERT IGNORE INTO tsm (id, code, name, phone_number, rm_id, rm_code) VALUES (1, 'OTH1', 'Others', '', 1, 'OTHRM1');

CREATE TABLE IF NOT EXISTS configuration (
    config_key VARCHAR(64) PRIMARY KEY,
    config_value VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS user_mapping (
    id INT AUTO_INCREMENT PRIMARY KEY,
    system VARCHAR(16) NOT NULL,
    user_id INT NOT NULL,
    name VARCHAR(255),
    phone_number VARCHAR(32),
    fos_id INT,
    tsm_id INT,
    tsm_code VARCHAR(32),
    rm_id INT,
    rm_code VARCHAR(32),
    referred_via VARCHAR(16),
    referred_via_id INT,
    referred_via_phone_number VARCHAR(32),
    referred_via_code VARCHAR(64),
    created_date BIGINT,
    user_type VARCHAR(16),
    verification_date BIGINT,
    UNIQUE KEY user_mapping_system_user (system, user_id)
);

CREATE TABLE IF NOT EXISTS booking_user_trip_details (
    user_id INT PRIMARY KEY,
    loads_posted_today INT,
    loads_posted_current_month INT,
    loads_posted_current_year INT,
    trips_last_n_days INT,
    first_trip_completion_time BIGINT,
    first_trip_demand_id BIGINT
);

CREATE TABLE IF NOT EXISTS supply_user_trip_details (
    user_id INT PRIMARY KEY,
    trips_last_n_days INT,
    loads_accepted_today INT,
    loads_accepted_mtd INT,
    loads_accepted_ytd INT,
    loads_fulfilled_today INT,
    loads_fulfilled_mtd INT,
    loads_fulfilled_ytd INT,
    value_today INT,
    value_mtd INT,
    value_ytd INT,
    first_trip_completion_time BIGINT,
    first_trip_demand_id BIGINT
);

CREATE TABLE IF NOT EXISTS completed_trip (
    id BIGINT PRIMARY KEY,
    demand_id BIGINT NOT NULL,
    supply_user_id INT NOT NULL,
    booking_user_id INT NOT NULL,
    completion_time BIGINT NOT NULL,
    supply_value DECIMAL(12, 2),
    booking_value DECIMAL(12, 2)
);

-- Demand store: booking users (a parent user is the finance user) and the loads they post
CREATE TABLE IF NOT EXISTS demand_user (
    id INT PRIMARY KEY,
    name VARCHAR(255),
    phone_number VARCHAR(32) NOT NULL,
    latitude DOUBLE,
    longitude DOUBLE,
    created_date BIGINT NOT NULL,
    parent_user_id INT,
    app_version INT,
    rating DOUBLE
);

CREATE TABLE IF NOT EXISTS demand (
    id BIGINT PRIMARY KEY,
    user_id INT NOT NULL,
    created_date BIGINT NOT NULL,
    vyom_rate INT
);

-- Supply store: supply users with their KYC, and the trips that carry the loads
CREATE TABLE IF NOT EXISTS supply_user (
    id INT PRIMARY KEY,
    name VARCHAR(255),
    phone_number VARCHAR(32) NOT NULL,
    latitude DOUBLE,
    longitude DOUBLE,
    created_date BIGINT NOT NULL,
    kyc_status VARCHAR(32),
    kyc_verified_time BIGINT,
    app_version INT,
    rating DOUBLE
);

CREATE TABLE IF NOT EXISTS trip (
    id BIGINT PRIMARY KEY,
    demand_id BIGINT NOT NULL,
    supply_user_id INT NOT NULL,
    accepted_time BIGINT NOT NULL,
    completed_time BIGINT,
    supply_value DECIMAL(12, 2)
);

-- Refer-and-earn store
CREATE TABLE IF NOT EXISTS referral (
    user_phone_number VARCHAR(32) NOT NULL,
    referral_phone_number VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS referral_code (
    phone_number VARCHAR(32) PRIMARY KEY,
    code VARCHAR(64) NOT NULL
);
