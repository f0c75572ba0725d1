/*
 * Declares the server endpoints as a Retrofit interface. Each method sends one request under the
 * shared admin API path and passes the decoded JSON object, or the error, to its callback
 * asynchronously. Methods return nothing, so callers get results only through the callback.
 * Form-encoded posts carry plain text fields, multipart posts add a file, and one call sends a
 * whole JSON body.
 */
package com.calsalin.api;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface WebApi {

	/**
	 * This prefix is joined at compile time onto every endpoint path below, because annotation
	 * values must be constants. Changing it moves every call together.
	 */
	public static final String Common_path = "/admin/api";

	/**
	 * These are the request parameter keys shared by the form fields and multipart parts below. A
	 * key must match the server's name exactly. Many endpoints reuse the same key, so renaming one
	 * value changes every call that uses it.
	 */
	public static final String OTP = "otp",
	EMAIL = "email",
	PHONE_NUMBER = "phone_number",
	NAME = "name",
	GENDER = "gender",
	USER_NAME= "user_name",
	USER_ID= "user_id",
	DOB= "dob",
	LIMIT= "limit",
	OFFSET= "offset",
	SEARCH= "search",
	ADDRESS= "address",
	PASSWORD= "password",
	EMAIL_NUMBER= "email_number",
	OLD_PASSWORD= "old_password",
	RELATION= "relation",
	NEW_PASSWORD= "new_password",
	FORGOTOTP= "forgotOTP",
	DIAGNOSTIC_TEST_ID= "diagnostic_test_id",
	MEDICAL_EQUIPMENT_ID= "medical_equipment_id",
	DIAGNOSTIC_TESTS= "diagnostic_tests",
	MEDICAL_EQUIPMENTS= "medical_equipments",
	REQUEST_TYPE= "request_type",
	PARAMEDIC_TYPE= "paramedic_type",
	PARAMEDIC_REQUEST_TYPE= "paramedic_request_type",
	FAMILY_ID= "family_id";




	/**
	 * One of two GET calls; it sends no parameters, so only the callback is passed.
	 */
	@GET(Common_path + "/getUtilities")
	public void getUtilities(Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/verifyOTP")
	public void verifyOTP(
			@Field(OTP) String otp,
			@Field(PHONE_NUMBER) String phone_number,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/forgotPassword")
	public void forgotPassword(
			@Field(EMAIL_NUMBER) String email_number,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/resendOTP")
	public void resendOTP(
			@Field(EMAIL_NUMBER) String email_number,
			Callback<JsonObject> callback);

	/**
	 * Sends the password together with the code under the forgotOTP key, plus the same
	 * email_number key used by forgotPassword and resendOTP.
	 */
	@FormUrlEncoded @POST(Common_path + "/verifyForgotOTP")
	public void verifyForgotOTP(
			@Field(EMAIL_NUMBER) String email_number,
			@Field(PASSWORD) String password,
			@Field(FORGOTOTP) String forgotOTP,
			Callback<JsonObject> callback);

	/**
	 * Multipart, so the image can travel as a file part under the literal name img_src alongside
	 * the text parts, whose names come from the constants.
	 */
	@Multipart @POST(Common_path + "/signUp")
	public void signupUser(
			@Part("img_src") TypedFile file,
			@Part(GENDER) String gender,
			@Part(USER_NAME) String user_name,
			@Part(DOB) String dob,
			@Part(EMAIL) String email,
			@Part(PHONE_NUMBER) String phone_number,
			@Part(PASSWORD) String password,
			@Part(ADDRESS) String address,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/login")
	public void Login(
			@Field(EMAIL_NUMBER) String email_number,
			@Field(PASSWORD) String password,
			Callback<JsonObject> callback);

	/**
	 * Same multipart shape as signupUser, but keyed by user_id and without email, phone number or
	 * password parts.
	 */
	@Multipart @POST(Common_path + "/updateUser")
	public void updateUser(
			@Part("img_src") TypedFile file,
			@Part(GENDER) String gender,
			@Part(USER_NAME) String user_name,
			@Part(DOB) String dob,
			@Part(USER_ID) String user_id,
			@Part(ADDRESS) String address,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/changePassword")
	public void changePassword(
			@Field(USER_ID) String user_id,
			@Field(NEW_PASSWORD) String new_password,
			@Field(OLD_PASSWORD) String old_password,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/addFamily")
	public void addFamily(
			@Field(USER_ID) String user_id,
			@Field(NAME) String name,
			@Field(RELATION) String relation,
			@Field(DOB) String dob,
			Callback<JsonObject> callback);

	/**
	 * Same fields as addFamily plus family_id, which picks the member to change.
	 */
	@FormUrlEncoded @POST(Common_path + "/editFamily")
	public void editFamily(
			@Field(FAMILY_ID) String family_id,
			@Field(USER_ID) String user_id,
			@Field(NAME) String name,
			@Field(RELATION) String relation,
			@Field(DOB) String dob,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/deleteFamily")
	public void deleteFamily(
			@Field(FAMILY_ID) String family_id,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/FamilyList")
	public void FamilyList(
			@Field(USER_ID) String user_id,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/MedicalEquipmentList")
	public void MedicalEquipmentList(
			@Field(LIMIT) String limit,
			@Field(OFFSET) String offset,
			@Field(SEARCH) String search,
			Callback<JsonObject> callback);
	@FormUrlEncoded @POST(Common_path + "/MedicalEquipment")
	public void MedicalEquipment(
			@Field(MEDICAL_EQUIPMENT_ID) String medical_equipment_id,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/DiagnosticTest")
	public void DiagnosticTest(
			@Field(DIAGNOSTIC_TEST_ID) String diagnostic_test_id,
			Callback<JsonObject> callback);

	/**
	 * This call and DiagnosticTestEnquire share the request_type key. Each sends its item list as
	 * one string under a different key.
	 */
	@FormUrlEncoded @POST(Common_path + "/MedicalEquipmentEnquire")
	public void MedicalEquipmentEnquire(
			@Field(USER_ID) String user_id,
			@Field(REQUEST_TYPE) String request_type,
			@Field(MEDICAL_EQUIPMENTS) String medical_equipments,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/DiagnosticTestEnquire")
	public void DiagnosticTestEnquire(
			@Field(USER_ID) String user_id,
			@Field(REQUEST_TYPE) String request_type,
			@Field(DIAGNOSTIC_TESTS) String diagnostic_tests,
			Callback<JsonObject> callback);

	/**
	 * Not form-encoded: the whole JsonObject is written as the request body by the converter the
	 * adapter is configured with.
	 */
	@POST(Common_path + "/manualPrescription")
	public void manualPrescription(
			@Body JsonObject params,
			Callback<JsonObject> callback);

	@GET(Common_path + "/DiagnosticTestList")
	public void DiagnosticTestList(
			Callback<JsonObject> callback);


	/**
	 * Sends its request type under paramedic_request_type rather than the request_type key used by
	 * the other enquiries.
	 */
	@FormUrlEncoded @POST(Common_path + "/ParamedicEnquire")
	public void ParamedicEnquire(
			@Field(PARAMEDIC_TYPE) String para_medic_type,
			@Field(USER_ID) String user_id,
			@Field(PARAMEDIC_REQUEST_TYPE) String request_type,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/ParamedicList")
	public void ParamedicList(
			@Field(PARAMEDIC_TYPE) String para_medic_type,
			Callback<JsonObject> callback);


	/**
	 * The four MyCart calls differ only in path; each posts just user_id.
	 */
	@FormUrlEncoded @POST(Common_path + "/MyCartPharmacy")
	public void MyCartPharmacy(
			@Field(USER_ID) String user_id,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/MyCartMedicalEquipmentList")
	public void MyCartMedicalEquipmentList(
			@Field(USER_ID) String user_id,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/MyCartDiagnosticList")
	public void MyCartDiagnosticList(
			@Field(USER_ID) String user_id,
			Callback<JsonObject> callback);

	@FormUrlEncoded @POST(Common_path + "/MyCartParamedicRequest")
	public void MyCartParamedicRequest(
			@Field(USER_ID) String user_id,
			Callback<JsonObject> callback);

	/**
	 * The photo goes under the literal part name prescription_photo and the note under comments;
	 * neither name comes from the constants.
	 */
	@Multipart @POST(Common_path + "/uploadPrescription")
	public void uploadPrescription(
			@Part("prescription_photo") TypedFile prescription_photo,
			@Part(USER_ID) String user_id,
			@Part("comments") String comments,
			Callback<JsonObject> callback);
}
